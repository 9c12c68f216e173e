/*
 * Handles the "next" button of the voice guide. It advances to the next clip in rawIDs; after the
 * last clip it either finishes (when opened from "set") or records that the guide was seen and
 * opens MainActivity. Taps within two seconds of the last accepted tap are ignored.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.view.View;

import com.game.hl.data.MesUser;
import com.game.hl.utils.PrefUtils;

import java.util.Calendar;

final class VoiceGuideNextListener implements View.OnClickListener {

    private VoiceGuideActivity activity;

    VoiceGuideNextListener(VoiceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Example: with lastResumeTime at 10,000 ms, a tap at 11,500 (gap 1,500) is ignored, and a
        // tap at 12,500 (gap 2,500) is accepted and becomes the new lastResumeTime.
        if (now - activity.lastResumeTime > 2000) {
            activity.lastResumeTime = now;
            activity.index++;
            if (activity.index < activity.rawIDs.length) {
                activity.playCurrent();

            } else {
                if (activity.from != null && "set".equals(activity.from)) {
                    activity.finish();
                } else {
                    PrefUtils.put("guide_find_servant", true);
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("isfirstRegister", activity.isFirstRegister);
                    // Falls back to the user's stored uids when none were passed to the guide.
                    if (("".equals(activity.uids)) || (activity.uids == null)) {
                        activity.uids = MesUser.getInstance().getUids();
                    }
                    intent.putExtra("uids", activity.uids);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

        }
    }
}

/*
 * Press-to-talk touch handler for ChatActivity's voice button. Pressing starts a recording after a
 * talk-permission check, and sliding above the button switches the hint to release-to-cancel.
 * Lifting either discards the audio, if the finger is above the button, or stops it and sends it
 * through ChatActivity.sendVoiceMessage. For contacts whose chat_user_type is not "2" and whose
 * talkState is false, pressing starts a purchase through BuyGoodManager instead of recording. The
 * wake lock is taken on press and released on lift, on cancel or on a start failure.
 */
package com.game.hl.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.chat.AudioPlayer;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.utils.CommonUtils;

final class VoiceTouchListener implements View.OnTouchListener {

    /**
     * Package-visible so VoicePayCallback can reach the activity and its userId.
     */
    final ChatActivity activity;

    VoiceTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the gesture, so the button keeps receiving move and up events;
        // returning false from a down event drops the rest of the gesture.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Contacts of type "2" skip the talk check. For others, talkState chooses between
                // sending a receipt and starting payment.
                if (!activity.contact.getChat_user_type().equals("2")) {
                    if (activity.contact.talkState || activity.contact.getChat_user_type().equals("2")) {
                        activity.sendReceiptIfNeeded();
                    } else {
                        // Returns without recording. The matching up event returns early too,
                        // because talkState is still false.
                        BuyGoodManager.getInstance().startPay(activity.userId, new VoicePayCallback(this));
                        return result;
                    }
                }
                // Recording needs mounted external storage; returning false drops the rest of this
                // gesture.
                if (!CommonUtils.isSdCardMounted()) {
                    String st4 = activity.getResources().getString(
                            R.string.Send_voice_need_sdcard_support);
                    Toast.makeText(activity, st4, Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    activity.talkText.setText(R.string.button_pushendtalk);
                    activity.buttonPressToSpeak
                            .setBackgroundResource(R.drawable.chat_btn_holdtalk_hold);
                    v.setPressed(true);
                    // Acquired for the duration of the recording; the lift, cancel and failure
                    // paths each release it if it is still held.
                    activity.wakeLock.acquire();
                    // Stops any voice message that is playing before recording starts.
                    if (AudioPlayer.isPlaying)
                        AudioPlayer.player.stop();
                    activity.recordingContainer.setVisibility(View.VISIBLE);
                    activity.recordingHint.setText(activity
                            .getString(R.string.move_up_to_cancel));
                    activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    activity.voiceRecorder.startRecording(null, activity.userId,
                            activity.getApplicationContext());
                } catch (Exception e) {
                    // Undoes the press state, the wake lock and the recorder, so a failed start
                    // leaves no partial recording behind.
                    e.printStackTrace();
                    v.setPressed(false);
                    if (activity.wakeLock.isHeld())
                        activity.wakeLock.release();
                    if (activity.voiceRecorder != null)
                        activity.voiceRecorder.discardRecording();
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                    return false;
                }
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The hint only changes for contacts allowed to talk. The y value is relative to
                // the button, so y below 0 means the finger is above its top edge.
                if (activity.contact.getChat_user_type().equals("2") || activity.contact.talkState || activity.contact.getChat_user_type().equals("2")) {
                    if (event.getY() < 0) {
                        activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                        activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                        activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Mirrors the down-event check: if recording never started for lack of talk state,
                // there is nothing to clean up.
                if (!activity.contact.getChat_user_type().equals("2") && !activity.contact.talkState && !activity.contact.getChat_user_type().equals("2")) {
                    return result;
                }
                v.setPressed(false);
                activity.talkText.setText(R.string.button_pushtotalk);
                activity.buttonPressToSpeak.setBackgroundResource(R.drawable.chat_btn_holdtalk);
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld())
                    activity.wakeLock.release();
                // Lifting above the button cancels the recording, as the hint shown during the
                // move said it would.
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    activity.voiceRecorder.discardRecording();
                } else {
                    // stop recording and send voice file
                    String st1 = activity.getResources().getString(R.string.Recording_without_permission);
                    String st2 = activity.getResources().getString(R.string.The_recording_time_is_too_short);
                    String st3 = activity.getResources().getString(R.string.send_failure_please);
                    try {
                        // stopRecoding returns the recording length. A positive value is sent,
                        // -1011 shows the no-permission message, and anything else, e.g. 0, shows
                        // the too-short message.
                        int length = activity.voiceRecorder.stopRecoding();
                        if (length > 0) {
                            String voiceFilePath = activity.voiceRecorder.getVoiceFilePath();
                            activity.voiceRecorder.getVoiceFileName(activity.userId);
                            // The length is passed as decimal text, e.g. 5 becomes "5".
                            ChatActivity.sendVoiceMessage(activity, voiceFilePath,
                                    Integer.toString(length));
                        } else if (length == -1011) {
                            Toast.makeText(activity.getApplicationContext(), st1, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(activity.getApplicationContext(), st2, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (Exception e) {
                        // Any exception while stopping or sending shows the send-failure toast.
                        e.printStackTrace();
                        Toast.makeText(activity, st3, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Other actions, such as ACTION_CANCEL, hide the recording view, release the wake
                // lock and drop the recording, then return false.
                activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (activity.wakeLock.isHeld())
                    activity.wakeLock.release();
                if (activity.voiceRecorder != null) {
                    activity.voiceRecorder.discardRecording();
                }
                result = false;
        }
        return result;
    }
}

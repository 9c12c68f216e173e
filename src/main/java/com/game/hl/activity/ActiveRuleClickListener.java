package com.game.hl.activity;

import android.view.View;
import android.widget.Button;

import com.game.hl.R;

final class ActiveRuleClickListener implements android.view.View.OnClickListener {

    final ActiveRuleActivity activity;

    ActiveRuleClickListener(ActiveRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click attaches ClearCacheClickListener to back_btn and runs it for this click as well.
        Button txt = (Button) activity.findViewById(R.id.back_btn);
        ClearCacheClickListener listener = new ClearCacheClickListener(this);
        txt.setOnClickListener(listener);
        listener.onClick(v);
    }

}

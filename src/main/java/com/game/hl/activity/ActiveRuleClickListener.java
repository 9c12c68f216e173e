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
        // A click only attaches ClearCacheClickListener to back_btn. Nothing else happens until
        // that button is clicked.
        Button txt = (Button) activity.findViewById(R.id.back_btn);
        txt.setOnClickListener(new ClearCacheClickListener(this));
    }

}

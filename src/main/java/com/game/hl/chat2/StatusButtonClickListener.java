/*
 * Handles clicks on the status text. It switches the text's right-hand drawable to the pressed
 * image and passes the current MesUser online status to statusPanel.selectOption. The status is
 * parsed as an int, so a status that is not a number throws NumberFormatException.
 */
package com.game.hl.chat2;

import android.view.View;

import com.game.hl.R;
import com.game.hl.data.MesUser;

/**
 * 状态切换按钮点击监听
 */
final class StatusButtonClickListener implements android.view.View.OnClickListener {
    private ServantOrderFragment fragment;

    StatusButtonClickListener(ServantOrderFragment servantOrderFragment) {
        this.fragment = servantOrderFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                fragment.getResources().getDrawable(R.drawable.state_btn_click), null);
        int online_status = Integer.parseInt(MesUser.getInstance().getOnline_status());
        this.fragment.statusPanel.selectOption(online_status);
    }
}

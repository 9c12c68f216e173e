/*
 * Checks and sends a complaint when the submit view is clicked. A complainType of 0 counts as no
 * type chosen and only shows a short toast. Otherwise the progress HUD is shown and a ComplainReq
 * with the type and content goes out, answered in ComplainResponseListener.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.Toast;

import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ComplainResp;
import com.game.hl.entity.requestBean.ComplainReq;

final class ComplainClickListener implements android.view.View.OnClickListener {

    /**
     * Package-visible so that ComplainResponseListener can reach the activity through this
     * listener.
     */
    final ComplainActivity activity;

    ComplainClickListener(ComplainActivity paramComplainActivity) {
        this.activity = paramComplainActivity;
    }

    public void onClick(View arg0) {
        if (this.activity.complainType == 0)
            Toast.makeText(this.activity, "请选择投诉类型", 0).show();
        else {
            this.activity.showProgressHUD("");
            ComplainReq req = new ComplainReq(
                    this.activity.complainType, this.activity.complainContent);
            MesDataManager.getInstance().requestData(this.activity, req, ComplainResp.class,
                    new ComplainResponseListener(this));
        }
    }
}

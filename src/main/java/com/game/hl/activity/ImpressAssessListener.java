/*
 * Handles the result of submitting an impression evaluation. Success shows a confirmation and
 * closes the screen. A 401 code forces logout without closing, and any other code shows the server
 * message and still closes. All toasts use the shared BaseActivity.mContext, and a failed request
 * only hides the progress indicator.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ImpressAssessResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ImpressAssessListener implements IBeanTaskListener {
    private ImpressEvaluationActivity activity;
    
    ImpressAssessListener(ImpressEvaluationActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onFailure(JSONObject result) {
        activity.dissmisProgressHUD();
    }

    @Override
    public final void onFinish(BaseResponseBean response) {
        activity.dissmisProgressHUD();
        
        if(response != null){
            ImpressAssessResp resq = (ImpressAssessResp) response;
            if(resq.code.equals("200")){
                CommonUtils.showToastRes(BaseActivity.mContext, R.string.sendchatassess_success);
                activity.finish();
            } else if (resq.code.equals("401")){
                CommonUtils.handleForcedLogout(BaseActivity.mContext);
            } else{
                CommonUtils.showToast(BaseActivity.mContext, resq.msg);
                activity.finish();
            }
        }
    }
}

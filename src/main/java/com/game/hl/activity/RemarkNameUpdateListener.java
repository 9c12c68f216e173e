/*
 * Handles the reply to a contact remark update, and both callbacks first dismiss the progress HUD.
 * On code 200 it copies the new byname and remark onto the activity's contact and saves it. It
 * then returns the byname to the caller and closes. Any other code, including 401, only toasts the
 * server message.
 */
package com.game.hl.activity;

import android.content.Intent;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.UpdateContactResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

/**
 * 备注信息请求回调
 */
final class RemarkNameUpdateListener implements IBeanTaskListener {

	private ServantRemarkNameAcitivty activity;
	private String byname;
	private String remark;

	RemarkNameUpdateListener(ServantRemarkNameAcitivty activity, String byname, String remark) {
		this.activity = activity;
		this.byname = byname;
		this.remark = remark;
	}

	@Override
	public final void onFinish(BaseResponseBean bean) {
		activity.dissmisProgressHUD();
		if (bean != null) {
			UpdateContactResp resp = (UpdateContactResp) bean;
			if (resp.code.equals("200")) {
				CommonUtils.showToast(activity, "修改备注成功");
				activity.contact.setByname(byname);
				activity.contact.setRemark(remark);
				activity.contact.save();
				Intent data = new Intent();
				data.putExtra("byname", byname);
				// The caller receives result code 1, not RESULT_OK (-1), with the new name under
				// the "byname" extra.
				activity.setResult(1, data);
				activity.finish();
			} else {
				CommonUtils.showToast(activity, resp.msg);
			}
		}
	}

	@Override
	public final void onFailure(JSONObject jsonObject) {
		// The failure toast uses the changepwd_fail string resource.
		CommonUtils.showToastRes(activity, R.string.changepwd_fail);
		activity.dissmisProgressHUD();
	}

}

/*
 * Handles a comment-list response for CommentUserListActivity by keeping the page in the shared
 * MesUser.chatAssessList and then requesting base info for every commenter in it. A refreshType of
 * "1" replaces the stored list, and any other value appends to it. A missing list only shows a
 * notice.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class ChatAssessListListener implements IBeanTaskListener {
	private CommentUserListActivity activity;
	private String refreshType;
	private String pageSize;
	
	
	ChatAssessListListener(CommentUserListActivity paramActivity, String refreshType, String pageSize) {
		this.activity = paramActivity;
		this.refreshType = refreshType;
		this.pageSize = pageSize;
	}

	@Override
	public void onFailure(JSONObject paramJSONObject) {
		CommonUtils.showToastRes(this.activity, R.string.onfailure);
		
	}

	@Override
	public void onFinish(BaseResponseBean paramBaseResponseBean) {
		if (paramBaseResponseBean != null) {
			GetChatAssessListResp resp = (GetChatAssessListResp) paramBaseResponseBean;
			if (resp.code.equals("200")) {
				if (resp.data == null) {
				    if(refreshType.equals("1")){
				        CommonUtils.showToast(this.activity, "暂时没有评价信息！" );
				    }else{
				        CommonUtils.showToast(this.activity, "无更多数据！" );
				    }
				} else if ((resp.data.size() <= Integer.valueOf(pageSize)) && (resp.data.size() > 0)) {
				    if(refreshType.equals("1")){
				        MesUser.getInstance().chatAssessList = resp.data;
				    }else{
				        MesUser.getInstance().chatAssessList.addAll(resp.data);
				    }
					String uids = "";
					// The uid string is built from the whole stored list, not just this page. With
					// uids 3, 5 and 8, loadUserBaseInfo receives "3,5,8" when the last entry is
					// reached.
					for (int i = 0; i < MesUser.getInstance().chatAssessList.size(); i++) {
					    if(i == MesUser.getInstance().chatAssessList.size()- 1){
					         uids += MesUser.getInstance().chatAssessList.get(i).uid;
					         CommentUserListActivity.loadUserBaseInfo(activity, uids, refreshType);
					    }
						
						uids += MesUser.getInstance().chatAssessList.get(i).uid+",";
						
					}
				}
			} else {
				if (resp.code.equals("401"))
					CommonUtils.handleForcedLogout(this.activity);
				else {
					CommonUtils.showToast(this.activity,
							resp.msg);
				}
			}
		}
	}
}

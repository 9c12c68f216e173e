/*
 * Handles the reply to a chat-assessment list request for CommentGirlListActivity. On code 200 it
 * stores the page in the MesUser singleton's chatAssessList, either replacing the list or
 * appending to it. It then passes a comma-joined uid string to
 * CommentGirlListActivity.loadUserBaseInfo so user details can be fetched next. An empty reply,
 * code 401 or any other code ends instead in a toast or a forced logout.
 */
package com.game.hl.activity;

import com.game.hl.R;
import com.game.hl.data.IBeanTaskListener;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.GetChatAssessListResp;
import com.game.hl.utils.CommonUtils;

import org.json.JSONObject;

final class AssessListLoadListener implements IBeanTaskListener {

    /**
     * "1" marks a first-page load: the shared list is replaced and a null reply reads as no
     * reviews. Any other value appends, and a null reply reads as no more data.
     */
    private String type;
    /**
     * Page size as text; it is parsed with Integer.valueOf for every non-null page, so a
     * non-numeric value throws NumberFormatException.
     */
    private String pageSize;
    private CommentGirlListActivity activity;

    AssessListLoadListener(CommentGirlListActivity activity,
                                  String type, String pageSize) {
        this.activity = activity;
        this.type = type;
        this.pageSize = pageSize;
    }

    @Override
    public final void onFinish(BaseResponseBean responseBean) {
        // A null response is ignored without any message.
        if (responseBean != null) {
            // The cast assumes the task built a GetChatAssessListResp; any other subclass throws
            // ClassCastException.
            GetChatAssessListResp respBean = (GetChatAssessListResp) responseBean;
            if (respBean.code.equals("200")) {
                if (respBean.data == null) {
                    activity.dissmisProgressHUD();
                    if (type.equals("1")) {
                        CommonUtils.showToast(activity, "暂时没有评价信息！");
                    } else {
                        CommonUtils.showToast(activity, "无更多数据！");
                    }
                } else {
                    // Pages of 1 to pageSize items take this path, e.g. 10 items with pageSize
                    // "10". An empty page, or one larger than pageSize, falls to the else branch.
                    if (respBean.data.size() <= Integer.valueOf(pageSize).intValue() &&
                            respBean.data.size() > 0) {
                        if (type.equals("1")) {
                            MesUser.getInstance().chatAssessList = respBean.data;
                        } else {
                            MesUser.getInstance().chatAssessList.addAll(respBean.data);
                        }
                        // Joins every uid with commas and issues the request at the last index,
                        // before the trailing comma is added, so uids 7 and 9 send "7,9".
                        String uids = "";
                        for (int i = 0; i < MesUser.getInstance().chatAssessList.size(); i++) {
                            if (i == MesUser.getInstance().chatAssessList.size() - 1) {
                                uids += MesUser.getInstance().chatAssessList.get(i).uid;
                                CommentGirlListActivity
                                        .loadUserBaseInfo(activity, uids, type);
                            }
                            uids += MesUser.getInstance().chatAssessList.get(i).uid + ",";
                        }
                    } else {
                        // On this path the list is created if absent and extended otherwise,
                        // whatever the type.
                        if (MesUser.getInstance().chatAssessList == null) {
                            MesUser.getInstance().chatAssessList = respBean.data;
                        } else {
                            if (respBean.data != null) {
                                MesUser.getInstance().chatAssessList.addAll(respBean.data);
                            }
                        }
                    }
                    String uids = "";
                    for (int i = 0; i < MesUser.getInstance().chatAssessList.size(); i++) {
                        if (i == MesUser.getInstance().chatAssessList.size() - 1) {
                            uids += MesUser.getInstance().chatAssessList.get(i).uid;
                            CommentGirlListActivity.loadUserBaseInfo(activity, uids, type);
                        }
                        uids += MesUser.getInstance().chatAssessList.get(i).uid + ",";
                    }
                }
            } else if (respBean.code.equals("401")) {
                // 认证失败，强制重新登录
                CommonUtils.handleForcedLogout(activity);
            } else {
                // Other codes show the server's msg text.
                CommonUtils.showToast(activity, respBean.msg);
            }
        }
    }

    @Override
    public final void onFailure(JSONObject responseBean) {
        // A network or parse failure shows the generic failure string.
        CommonUtils.showToastRes(activity, R.string.onfailure);
    }
}

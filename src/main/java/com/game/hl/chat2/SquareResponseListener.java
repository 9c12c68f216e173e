package com.game.hl.chat2;

import com.game.hl.data.IBeanTaskListener;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ServantSquareResp;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.AdvView;

import org.json.JSONObject;

/**
 * 广场分类请求监听器
 */
final class SquareResponseListener implements
        IBeanTaskListener {

    private FindFragment fragment;
    private String from;

    SquareResponseListener(FindFragment fragment, String from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public void onFailure(JSONObject result) {
        fragment.refreshList.onRefreshComplete();
    }

    @Override
    public void onFinish(BaseResponseBean baseResponseBean) {
        // Null responses are ignored, onFailure only ends the refresh, and response.code must not be null. "200"
        // fills the adapter, "401" forces logout, and any other code shows the server message.
        if (baseResponseBean != null) {
            ServantSquareResp response = (ServantSquareResp) baseResponseBean;
            fragment.refreshList.onRefreshComplete();
            if (response.code.equals("200")) {
                fragment.squareAdapter.setItems(response.data.classifyList);
                if (from.equals("from_splash")) {
                    // The banner is built only for the first load and a non-empty ad list. This
                    // keeps refreshes from adding another header.
                    if (response.data.banner.adList != null && !response.data.banner.adList.isEmpty()) {
                        fragment.advView = new AdvView(fragment.getActivity(), response.data.banner.adList);
                        // AdvView starts its own auto-scroll (more than one banner).
                        fragment.listView.addHeaderView(fragment.advView);
                    }
                }
            } else if (response.code.equals("401")) {
                CommonUtils.handleForcedLogout(fragment.getActivity());
            } else {
                CommonUtils.showToast(fragment.getActivity(), response.msg);
            }
        }
    }

}

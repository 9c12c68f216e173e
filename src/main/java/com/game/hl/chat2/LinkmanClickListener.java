/*
 * Click handler for ServantChatFragment's contacts button. It logs a 点击联系人按钮 event, then starts
 * ServantLinkmanActivity from the fragment, so the fragment must be attached to an activity when
 * clicked.
 */
package com.game.hl.chat2;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.ServantLinkmanActivity;
import com.game.hl.utils.CommonUtils;

final class LinkmanClickListener implements View.OnClickListener {

    private ServantChatFragment fragment;

    LinkmanClickListener(ServantChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.logEvent(fragment.getActivity(), "点击联系人按钮");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ServantLinkmanActivity.class);
        fragment.startActivity(intent);
    }
}

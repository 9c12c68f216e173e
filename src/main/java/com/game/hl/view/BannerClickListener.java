/*
 * Opens the target of a tapped banner. It reads target, title and openType of the banner at its
 * position, logs the tap, then starts either a web page activity or a profile activity on
 * AdvView's activity.
 */
package com.game.hl.view;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.LookServantInfoActivity;
import com.game.hl.activity.WebShowActivity;
import com.game.hl.entity.reponseBean.ClassBanner;
import com.game.hl.utils.CommonUtils;

import java.util.HashMap;

final class BannerClickListener implements View.OnClickListener {
	private BannerPagerAdapter adapter;
	private int position;

	BannerClickListener(BannerPagerAdapter bannerPagerAdapter, int position) {
		this.adapter = bannerPagerAdapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent();

		String target = ((ClassBanner) adapter.advView.banners.get(position)).target;
		String title = ((ClassBanner) adapter.advView.banners.get(position)).title;
		// openType arrives as a string; a null or non-numeric value makes Integer.valueOf throw
		// NumberFormatException, and values other than 1 or 2 do nothing.
		int openType = Integer.valueOf(((ClassBanner) adapter.advView.banners.get(position)).openType);
		HashMap<String, String> params = new HashMap<String, String>();
		// 1 opens a web page, 2 opens a servant's profile
		switch (openType) {
		case 1:
			CommonUtils.logEvent(adapter.advView.activity,"点击页面 url" + target);
			intent.setClass(adapter.advView.activity, WebShowActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", target);
			adapter.advView.activity.startActivity(intent);
			break;
		case 2:
			CommonUtils.logEvent(adapter.advView.activity,"点击页面 uid" + target);
			intent.setClass(adapter.advView.activity, LookServantInfoActivity.class);
			intent.putExtra("uid", target);
			// Started for a result with request code 1010, so the activity's onActivityResult
			// receives that code.
			adapter.advView.activity.startActivityForResult(intent, 1010);
			break;
		default:
			break;
		}

	}
}

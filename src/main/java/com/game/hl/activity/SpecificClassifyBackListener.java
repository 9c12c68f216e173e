/*
 * Back button handler for SpecificClassifyActivity; a click finishes that activity so the previous
 * screen shows again.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 回退事件监听器
 * @ClassName: SpecificClassifyBackListener
 */
final class SpecificClassifyBackListener implements OnClickListener {
	private SpecificClassifyActivity activity;

	SpecificClassifyBackListener(SpecificClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// 返回上一页面
		activity.finish();
	}
}

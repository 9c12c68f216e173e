/*
 * Dismiss callback installed by attachDismissListener: when the popup closes it shows a toast if
 * no custom dismiss listener was set, and otherwise does nothing.
 */
package com.game.hl.view;

import android.widget.PopupWindow;

import com.game.hl.utils.CommonUtils;

final class DismissListener implements PopupWindow.OnDismissListener {
	private BasePopupWindow popup;
	
	DismissListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
		if (popup.customDismissListener == null) {
			CommonUtils.showToast(popup.context, "请实现接口OnDissmissListener");
		}
	}
}

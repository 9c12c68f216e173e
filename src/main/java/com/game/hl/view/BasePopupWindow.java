/*
 * Abstract base for popups: initPopup inflates the layout from the given resource id, lets the
 * subclass fill it through initView and initData, then wraps it in a PopupWindow of the given size
 * and stores the placement mode. display applies the focus and background flags, then centres the
 * popup or places it against the anchor according to showMode. initPopup must run before display,
 * setAnimationStyle, dismiss or attachDismissListener, because all of them use the PopupWindow it
 * creates.
 */
package com.game.hl.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow的基类， 用于创建PopupWindow实例， 填充视图数据
 *
 */
public abstract class BasePopupWindow {
	/**
	 * DismissListener checks this for null when the window closes; set it through
	 * setCustomDismissListener.
	 */
	android.support.v4.content.MarkerListener customDismissListener;
	private PopupWindow popupWindow;
	private View contentView;
	private View anchorView;
	Context context;
	private LayoutInflater inflater;
	private boolean backgroundEnabled = true;
	private boolean focusable = true;
	/**
	 * Placement code read by display; 2, the default, drops the popup below the anchor, and any
	 * value without a case does the same.
	 */
	private int showMode = 2;
	
	public final void setCustomDismissListener(android.support.v4.content.MarkerListener listener) {
		customDismissListener = listener;
	}
	
	protected final void initPopup(Context context, View anchorView,
			int contentViewId, int width, int height, int showMode) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
		contentView = inflater.inflate(contentViewId, null);
		this.anchorView = anchorView;

		// 调用子类具体实现
		initView();

		initData();

		popupWindow = new PopupWindow(contentView, width, height);

		this.showMode = showMode;
	}
	
	protected abstract void initView();

	protected abstract void initData();

	public final void setAnimationStyle(int animationStyle) {
		popupWindow.setAnimationStyle(animationStyle);
	}

	/**
	 * 获取具体的popup view.
	 */
	public final View getContentView() {
		return contentView;
	}

	/**
	 * display popup view
	 */
	public final void display() {
		popupWindow.setFocusable(focusable);
		popupWindow.setOutsideTouchable(false);
		if (backgroundEnabled) {
			// Both flags start true and only change inside this class, so an empty BitmapDrawable
			// background is always set.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		
		// Without an anchor the popup is centred with no offset.
		if (anchorView == null) {
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			return;
		}
		int[] position = new int[2];
		// Screen coordinates of the anchor's top-left corner, used only by modes 3, 4, 5 and 19,
		// which pass absolute offsets.
		anchorView.getLocationOnScreen(position);
		switch (showMode) {
			case 16:
				popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
				break;
			case 17:
				popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
				break;
			case 18:
				popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
				break;
			case 1:
				popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
				break;
			case 2:
				popupWindow.showAsDropDown(anchorView);
				break;
			case 3:
				// Gravity 0 makes x and y absolute: mode 3 sits directly above the anchor, e.g.
				// anchor at y=500 and popup height 200 gives y=300.
				popupWindow.showAtLocation(anchorView, 0, position[0], position[1] - popupWindow.getHeight());
				break;
			case 4:
				// Mode 4 puts the popup to the anchor's left, mode 5 to its right.
				popupWindow.showAtLocation(anchorView, 0, position[0] - popupWindow.getWidth(), position[1]);
				break;
			case 5:
				popupWindow.showAtLocation(anchorView, 0, position[0] + anchorView.getWidth(), position[1]);
				break;
			case 6:
				popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
				break;
			case 7:
				popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
				break;
			case 8:
				popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
				break;
			case 9:
				popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, 0);
				break;
			case 19:
				// Mode 19 shifts up by the anchor's own height, not the popup's: an anchor at
				// y=500 that is 80 tall gives y=420.
				popupWindow.showAtLocation(anchorView, 0, position[0], position[1] - anchorView.getHeight());
				break;
			default:
				popupWindow.showAsDropDown(anchorView);
				break;
		}
	}

	/**
	 * 关闭弹窗
	 */
	public final void dismiss() {
		// Any exception thrown while dismissing is printed and swallowed.
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must follow initPopup; it replaces any earlier dismiss listener on the window with a
	 * DismissListener for this popup.
	 */
	public final void attachDismissListener() {
		popupWindow.setOnDismissListener(new DismissListener(this));
	}
}

package com.game.hl.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the attached view closes the more, face and button panels and shows the normal
 * emoticon icon instead of the checked one.
 */
final class ChatTouchHidePanelListener implements View.OnTouchListener {
    private ChatActivity activity;
    ChatTouchHidePanelListener(ChatActivity activity) {
        this.activity=activity;
    }
	public final boolean onTouch(View v, MotionEvent event) {
		// The keyboard is hidden only when the finger lifts, but the panels are hidden on every
		// touch event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.hideKeyboard();
		}
		activity.moreContainer.setVisibility(View.GONE);
		activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
		activity.emoticonsCheckedIcon.setVisibility(View.GONE);
		activity.faceContainer.setVisibility(View.GONE);
		activity.buttonContainer.setVisibility(View.GONE);
		// Returns false so the event is not consumed and the view still handles it itself.
		return false;
	}
}

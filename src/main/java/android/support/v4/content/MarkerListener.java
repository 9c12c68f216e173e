package android.support.v4.content;

/**
 * The app's own listener marker (an obfuscator moved it into this package): popup dismiss
 * listeners handed to BasePopupWindow.setCustomDismissListener and the swipe listeners handed to
 * SwipeMenuListView.setOnSwipeListener implement it. It declares no methods.
 */
public interface MarkerListener {
}

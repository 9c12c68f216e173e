/*
 * An empty MarkerListener passed to setCustomDismissListener by FinishPayPopup.initData.
 */
package com.game.hl.popup;

final class FinishPayDismissListener implements android.support.v4.content.MarkerListener {
}

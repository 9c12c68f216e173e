/*
 * Implements the listener interface with no members and holds no state.
 */
package com.game.hl.chat2;

final class EmptyLoadCompleteListener implements android.support.v4.content.MarkerListener {
	EmptyLoadCompleteListener() {
	}
}

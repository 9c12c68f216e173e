/*
 * Declares a MarkerListener implementation that adds no members of its own.
 */
package com.game.hl.chat2;

final class NoOpLoaderCallbacks implements android.support.v4.content.MarkerListener {
}

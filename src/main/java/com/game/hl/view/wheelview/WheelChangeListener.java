package com.game.hl.view.wheelview;

/**
 * Told when a WheelView's current item changes.
 */
public interface WheelChangeListener {
    void onChanged(int newIndex);
}

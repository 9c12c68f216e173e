package com.game.hl.view.swipemenulistview;

/**
 * Fills the swipe menu of a row with its items; asked once for each row view the list makes.
 */
public interface SwipeMenuCreatorListener {
    void createMenu(SwipeMenu menu);
}

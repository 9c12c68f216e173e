package com.game.hl.view.swipemenulistview;

/**
 * Told which menu item (index, in the order the creator added them) was tapped on which row.
 */
public interface SwipeMenuItemClickListener {
    void onMenuItemClick(int position, int index);
}

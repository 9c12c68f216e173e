/*
 * Builds the two swipe actions shown on a conversation row, each as wide as the fragment's menu
 * width. Their order fixes the menuPosition that ContactMenuItemListener receives.
 */
package com.game.hl.chat2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.game.hl.view.swipemenulistview.SwipeMenu;
import com.game.hl.view.swipemenulistview.SwipeMenuCreatorListener;
import com.game.hl.view.swipemenulistview.SwipeMenuItem;

final class ChatListMenuCreator implements SwipeMenuCreatorListener {

    private UserChatFragment owner;

    ChatListMenuCreator(UserChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void createMenu(SwipeMenu menu) {
        // Create menu0
        SwipeMenuItem item = new SwipeMenuItem(owner.getContext());
        // Index 0, grey and titled, is handled like a row tap.
        item.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // set item width
        item.setWidth(owner.getMenuWidth());
        item.setTitle("进入");
        item.setDefaultTitleSize();
        item.setDefaultTitleColor();
        menu.addMenuItem(item);
        item = new SwipeMenuItem(owner.getContext());
        // Index 1, red with a delete icon and no title, deletes the conversation.
        item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // set item width
        item.setWidth(owner.getMenuWidth());
        item.setDeleteIcon();
        menu.addMenuItem(item);
    }
}

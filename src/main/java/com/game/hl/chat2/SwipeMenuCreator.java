package com.game.hl.chat2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.game.hl.view.swipemenulistview.SwipeMenuCreatorListener;
import com.game.hl.view.swipemenulistview.SwipeMenuItem;

final class SwipeMenuCreator implements SwipeMenuCreatorListener {

    private ServantChatFragment fragment;

    SwipeMenuCreator(ServantChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The grey 进入 item is built first, then the red delete item, which has an icon and no title.
     * Both take their width from the fragment's swipeWidth, so changing it resizes both.
     */
    @Override
    public void createMenu(android.support.v4.a.a_2 menu) {
        // 创建进入
        SwipeMenuItem inItem = new SwipeMenuItem(
                fragment.c());
        inItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
                206)));
        inItem.setWidth(fragment.swipeWidth);
        inItem.setTitle("进入");
        inItem.setDefaultTitleSize();
        inItem.setDefaultTitleColor();
        menu.a(inItem);

        // 创建删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                fragment.c());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                37)));
        deleteItem.setWidth(fragment.swipeWidth);
        deleteItem.setDeleteIcon();

        menu.a(deleteItem);
    }
}

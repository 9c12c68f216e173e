package com.game.hl.chat2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.game.hl.view.swipemenulistview.SwipeMenu;
import com.game.hl.view.swipemenulistview.SwipeMenuCreatorListener;
import com.game.hl.view.swipemenulistview.SwipeMenuItem;

final class SwipeMenuCreator implements SwipeMenuCreatorListener {

    private ServantChatFragment fragment;

    SwipeMenuCreator(ServantChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The grey 进入 item is built first, then the red delete item, which has an icon and no title.
     * Both take their width from the fragment's getMenuWidth(), so changing it resizes both.
     */
    @Override
    public void createMenu(SwipeMenu menu) {
        // 创建进入
        SwipeMenuItem inItem = new SwipeMenuItem(
                fragment.getActivity());
        inItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
                206)));
        inItem.setWidth(fragment.getMenuWidth());
        inItem.setTitle("进入");
        inItem.setDefaultTitleSize();
        inItem.setDefaultTitleColor();
        menu.addMenuItem(inItem);

        // 创建删除
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                37)));
        deleteItem.setWidth(fragment.getMenuWidth());
        deleteItem.setDeleteIcon();

        menu.addMenuItem(deleteItem);
    }
}

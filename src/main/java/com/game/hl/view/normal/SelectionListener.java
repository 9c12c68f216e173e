package com.game.hl.view.normal;

public interface SelectionListener {

    /**
     * 
     * @param position 得到选中元素的索引
     */
    void onSelected(int position);
}

package com.game.hl.view.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, width in pixels, and a title and/or an icon.
 */
public final class SwipeMenuItem {

    /** Title size in sp given by setDefaultTitleSize. */
    static final int DEFAULT_TITLE_SIZE = 18;

    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize = DEFAULT_TITLE_SIZE;
    private int titleColor = Color.BLACK;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultTitleSize() {
        titleSize = DEFAULT_TITLE_SIZE;
    }

    public void setDefaultTitleColor() {
        titleColor = Color.WHITE;
    }

    /** Shows the system delete icon on the button. */
    public void setDeleteIcon() {
        icon = context.getResources().getDrawable(android.R.drawable.ic_menu_delete);
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    Drawable getIcon() {
        return icon;
    }
}

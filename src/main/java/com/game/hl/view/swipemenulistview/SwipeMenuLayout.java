/*
 * Hosts one list row: the adapter's content view plus a horizontal strip of buttons built from the
 * row's SwipeMenu. The strip is laid out just past the right edge, and sliding uses translationX
 * on both children, so layout does not change during a swipe. The owning SwipeMenuListView drives
 * the offset through setOffset, open and close, and each button reports its index back to that
 * list.
 */
package com.game.hl.view.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of SwipeMenuListView: the adapter's row view, with the menu buttons lying just right of
 * it. Swiping moves both left by up to the menu's width, which brings the menu into view.
 */
final class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView listView;
    private View contentView;
    private final LinearLayout menuView;
    /**
     * Sum of the item widths; zero when the menu has no items.
     */
    private final int menuWidth;
    /**
     * Current translation of both children, from -menuWidth (open) to 0 (closed).
     */
    private float offset;
    /**
     * Adapter position of the row, written by the adapter on every bind.
     */
    int position;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        this.listView = listView;
        this.contentView = contentView;
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            // Each button is as wide as its item asks and as tall as the row; items of 120 and 80
            // pixels give a menuWidth of 200.
            menuView.addView(createButton(item, i), new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        menuWidth = width;
        addView(contentView);
        addView(menuView);
    }

    private View createButton(SwipeMenuItem item, int index) {
        LinearLayout button = new LinearLayout(getContext());
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundDrawable(item.getBackground());
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        if (item.getTitle() != null) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            title.setGravity(Gravity.CENTER);
            button.addView(title);
        }
        button.setOnClickListener(new MenuButtonListener(index));
        return button;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // If the wrapped adapter returns the same view, no swap is needed. A new view goes in at
        // index 0 so it is drawn beneath the menu strip.
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
        // A rebound row always starts closed, whatever state its previous position left it in.
        close();
    }

    int getMenuWidth() {
        return menuWidth;
    }

    float getOffset() {
        return offset;
    }

    /** Moves the row left by -offset pixels, kept between 0 and the menu's width. */
    void setOffset(float value) {
        // Clamp: with a 200-pixel menu, 50 becomes 0 and -260 becomes -200, so the row never moves
        // right or past its buttons.
        offset = Math.max(-menuWidth, Math.min(0, value));
        contentView.setTranslationX(offset);
        menuView.setTranslationX(offset);
    }

    boolean isOpen() {
        // An empty menu counts as never open, even though offset 0 then equals -menuWidth.
        return menuWidth > 0 && offset <= -menuWidth;
    }

    void open() {
        setOffset(-menuWidth);
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        // With an unspecified width the row falls back to the content's own width; otherwise it
        // takes the full width offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        // The strip is measured at exactly menuWidth and at the content's height, so the buttons
        // fill the row and the menu never makes the row taller.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // The strip starts at the row's right edge and stays off screen until translation brings
        // it in; a 1080-wide row with a 200-pixel menu places it at 1080 to 1280.
        menuView.layout(width, 0, width + menuWidth, contentView.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private final class MenuButtonListener implements View.OnClickListener {
        private final int index;

        MenuButtonListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Passes the row itself so the list can close it and read its current position.
            listView.onMenuButtonClicked(SwipeMenuLayout.this, index);
        }
    }
}

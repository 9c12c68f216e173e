/*
 * Draws a numeric wheel from a NumericWheelAdapter and turns it with vertical drags. Touch moves
 * add up in dragOffset. turn converts whole item heights of that drag into steps through
 * setCurrentItem, which wraps or clamps the index and notifies listeners, and leaves the remainder
 * as the visible offset. onDraw paints the current item and its neighbours shifted by that offset,
 * fading them with distance from the middle. On release the offset drops to zero, so the wheel
 * rests on whichever item is current.
 */
package com.game.hl.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item in the middle between two lines, with its label
 * beside it, and its neighbours above and below. A vertical drag turns the wheel one item per item
 * height dragged (down shows earlier items); every change of the current item, by drag or by
 * setCurrentItem, is told to the change listeners.
 */
public class WheelView extends View {

    /**
     * Rows the measured height holds; onDraw paints one extra row above and below so items sliding
     * in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private String label;
    private boolean cyclic;
    private final List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int gap;

    /** How far the items are dragged from their rest place, in pixels; down is positive. */
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize * 0.8f);
        labelPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        linePaint.setColor(Color.rgb(0xC8, 0xC8, 0xC8));
        // Row pitch and gap both scale with the 18sp text size, so they follow display density and
        // font scale.
        itemHeight = (int) (textSize * 2.2f);
        gap = (int) (textSize / 3);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps the current index inside a smaller adapter, or at 0 for an empty one. It is set
        // directly here, without notifying listeners.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Makes the wheel go round: past the last item comes the first again.
     */
    public void configure() {
        // Takes effect on the next draw and the next setCurrentItem; the current index is left
        // unchanged.
        cyclic = true;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo also wraps negatives: with 60 items, -1 becomes 59 and 60 becomes
            // 0.
            index = ((index % count) + count) % count;
        } else {
            // Without wrapping, out-of-range indexes stop at the ends: -3 becomes 0 and count+2
            // becomes count-1.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            currentItem = index;
            invalidate();
            // Listeners are iterated over a copy, so a listener can add another listener while
            // being notified.
            for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changeListeners)) {
                listener.onChanged(index);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits at least two characters, each as wide as the digit 0.
        int chars = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
        float textWidth = itemPaint.measureText("0") * chars;
        float labelWidth = label == null ? 0 : labelPaint.measureText(label) + gap;
        // The label's width is reserved on both sides so the item text stays centred; 40-pixel
        // text, a 30-pixel label and a gap of 6 give 40 + 2*(30+6) + 12 = 124, plus padding.
        int width = (int) (textWidth + 2 * labelWidth) + 2 * gap + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Shift from a row's centre to its text baseline, so each item's text is vertically
        // centred on its y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // half is 3, so seven rows, -3 to 3, are drawn around the current item.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            // The distance is 0 at the centre and reaches 1 at 2.5 rows away, where alpha bottoms
            // out at (int)(255*0.3) = 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            itemPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(adapter.getItem(index), centerX, y + baseline, itemPaint);
        }
        if (label != null) {
            // The label sits one gap right of the current item's text on the centre line, and the
            // drag does not move it.
            float textWidth = itemPaint.measureText(adapter.getItem(currentItem));
            canvas.drawText(label, centerX + textWidth / 2f + gap, centerY + baseline, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel declines the gesture, leaving it to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps parents from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change since the last event, so turn can remove whole rows from
                // the running sum.
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                turn();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any leftover partial drag is dropped, and the wheel jumps back to rest on the
                // current item without animating.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the current item by each half item height dragged past the middle. */
    private void turn() {
        int count = getItemsCount();
        // With itemHeight 100, an offset of 130 becomes 30 with the previous item current; 30 is
        // under half a row, so the loop stops.
        while (dragOffset > itemHeight / 2f) {
            // At the first item of a non-cyclic wheel, the drag is reset instead of piling up
            // against the end.
            if (!cyclic && currentItem == 0) {
                dragOffset = 0;
                return;
            }
            dragOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        // Dragging up mirrors the case above: it steps forward, and it stops at the last item
        // unless the wheel is cyclic.
        while (dragOffset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                dragOffset = 0;
                return;
            }
            dragOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
    }
}

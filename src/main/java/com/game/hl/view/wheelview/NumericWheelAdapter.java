package com.game.hl.view.wheelview;

/**
 * The items of a wheel of numbers from min to max (both included), each shown through an
 * optional String.format pattern such as "%02d".
 */
public final class NumericWheelAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(int min, int max) {
        this(min, max, null);
    }

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    /** The text of item index, or null outside the range. */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = min + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /** Length of the longest item text. */
    public int getMaximumLength() {
        if (getItemsCount() <= 0) {
            return 0;
        }
        int length = Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
        return min < 0 ? length + 1 : length;
    }
}

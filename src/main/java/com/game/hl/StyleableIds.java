package com.game.hl;

/**
 * Attribute id arrays of the app's own views, taken from the styleables that res/values/attrs.xml
 * declares.
 */
public final class StyleableIds {

    /** FilletImageView's radiusX (index 0) and radiusY (index 1). */
    public static final int[] filletImageView = R.styleable.FilletImageView;

    private StyleableIds() {
    }
}

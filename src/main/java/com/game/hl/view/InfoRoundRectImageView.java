/*
 * Draws its bitmap with corners of radius 10, measured in bitmap pixels, and stretches it to fill
 * the view. It masks a same-sized ARGB_8888 copy with a rounded rectangle, then draws that copy
 * into the view bounds.
 */
package com.game.hl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InfoRoundRectImageView extends ImageView {

    private Paint paint = new Paint();

    public InfoRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        // The drawable must be a BitmapDrawable; any other type throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas outputCanvas = new Canvas(output);

        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The mask is scaled along with the bitmap, so a 100 px wide bitmap in a 200 px wide view
        // shows corners about 20 px wide.
        final float roundPx = 10;

        paint.setAntiAlias(true);
        outputCanvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the mask's alpha matters, so this colour never appears in the output.
        paint.setColor(color);
        bitmap.getWidth();

        outputCanvas.drawRoundRect(rectF, roundPx,roundPx, paint);

        // keep only the bitmap pixels that fall inside the rounded rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        outputCanvas.drawBitmap(bitmap, rect, rect, paint);

        Rect src = new Rect(0, 0, output.getWidth(), output.getHeight());

        Rect dst = new Rect(0, 0, getWidth(), getHeight());

        // The field Paint keeps its state between calls, so reset drops the xfermode before the
        // plain draw to the view and before the next onDraw.
        paint.reset();
        canvas.drawBitmap(output, src, dst, paint);
    }

}

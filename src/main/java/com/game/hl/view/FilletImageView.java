/*
 * Draws an ImageView's bitmap clipped to a rounded rectangle that fills the whole view, with
 * corner radii read from XML attributes. Non-bitmap drawables and a missing bitmap fall back to
 * normal ImageView drawing.
 */
package com.game.hl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.game.hl.StyleableIds;

public class FilletImageView extends ImageView {  
  
    /**
     * Both constructors call initAttributes, which overwrites these starting values; an unset
     * attribute yields 0, which means square corners.
     */
    private float radiusX = 45;  
    private float radiusY = 45;  
    private Context context;  
    
    public FilletImageView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.context = context;
        initAttributes(attrs);  
    }  
  
    public FilletImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;
        initAttributes(attrs);  
    }  
  
    private void initAttributes(AttributeSet attrs) {  
        // Indexes 0 and 1 of StyleableIds.filletImageView supply the x and y radii in pixels;
        // recycle returns the TypedArray after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.filletImageView);  
        radiusX = typedArray.getDimensionPixelSize(0, 0);  
        radiusY = typedArray.getDimensionPixelSize(1, 0);  
        typedArray.recycle();
    }  
  
    @SuppressLint("NewApi")  
    @Override  
    protected void onDraw(Canvas canvas) {  
        if (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        // Each draw allocates a copy scaled to the view size, ignoring padding and aspect ratio,
        // so a 400x300 bitmap in a 200x200 view becomes 200x200.
        Bitmap source = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable()).getBitmap(),getWidth(),getHeight(),false);  
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);  
        final RectF rect = new RectF(0, 0, getWidth(), getHeight());  
        RectF rect2 = new RectF(0, 0, source.getWidth(), source.getHeight());  
        Matrix matrix = new Matrix();  
        // Because source already has the view's size, both rectangles are equal and this matrix
        // leaves the shader unscaled.
        matrix.setRectToRect(rect2, rect, Matrix.ScaleToFit.CENTER);  
        shader.setLocalMatrix(matrix);  
  
        Paint paint = new Paint();  
        paint.setAntiAlias(true);  
        paint.setShader(shader);  
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
    }  
  
}

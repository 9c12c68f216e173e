/*
 * Gallery that limits horizontal fling speed. Each constructor sets the limit to 12000 times the
 * screen density plus one, and enables static transformations for child views. onFling clamps only
 * the horizontal velocity before handing the fling to Gallery.
 */
package com.game.hl.view.normal;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;

//实现滚动图片 
public class CoverFlow extends Gallery{

	private int maxFlingVelocity;
	private float density;

	
	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new Camera();
        this.density = getResources().getDisplayMetrics().density;
        // For example, density 2.0 gives (int) 24001.0 = 24001, and density 1.5 gives 18001.
        this.maxFlingVelocity = (int) (12000 * density + 1);
        this.setStaticTransformationsEnabled(true);
    }
	/**
	 * Same setup as the three-argument constructor.
	 */
	public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Camera();
        this.density = getResources().getDisplayMetrics().density;
        this.maxFlingVelocity = (int) (12000 * density + 1);
        this.setStaticTransformationsEnabled(true);
    }

	/**
	 * Same setup as the three-argument constructor.
	 */
	public CoverFlow(Context context) {
        super(context);
        new Camera();
        this.density = getResources().getDisplayMetrics().density;
        this.maxFlingVelocity = (int) (12000 * density + 1);
        this.setStaticTransformationsEnabled(true);
    }
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("OnePageGallery:onFling:", String.format("", velocityX, velocityY));
        // velocityX is clamped to the range from -max to max, and velocityY passes through. With a
        // max of 24001, 30000 becomes 24001 and -30000 becomes -24001.
        if (velocityX > maxFlingVelocity) {
            return super.onFling(e1, e2, maxFlingVelocity, velocityY);
        } else if (velocityX < -maxFlingVelocity) {
            return super.onFling(e1, e2, -maxFlingVelocity, velocityY);
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
	
}

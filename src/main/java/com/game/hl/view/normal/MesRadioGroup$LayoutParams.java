package com.game.hl.view.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// 未指定宽高时默认为 WRAP_CONTENT
public class MesRadioGroup$LayoutParams extends LinearLayout.LayoutParams {

	public MesRadioGroup$LayoutParams () {
		super(WRAP_CONTENT,WRAP_CONTENT);
	}
	
	public MesRadioGroup$LayoutParams(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
    protected void setBaseAttributes(TypedArray a,
            int widthAttr, int heightAttr) {

        if (a.hasValue(widthAttr)) {
            width = a.getLayoutDimension(widthAttr, "layout_width");
        } else {
            width = WRAP_CONTENT;
        }

        if (a.hasValue(heightAttr)) {
            height = a.getLayoutDimension(heightAttr, "layout_height");
        } else {
            height = WRAP_CONTENT;
        }
    }
	
}

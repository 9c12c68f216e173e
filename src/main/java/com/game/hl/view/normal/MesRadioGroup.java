package com.game.hl.view.normal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: each direct child is either a
 * RadioButton or a layout holding one. Checking one button unchecks the one checked before, and
 * the selection listener is told the id of the newly checked button.
 */
public class MesRadioGroup extends LinearLayout {

    /** Id of the checked button, -1 for none. */
    int checkedId = -1;
    /** Set while the group itself unchecks a button, so that change is not taken as a choice. */
    boolean changing;
    final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
    private final HierarchyChangeListener hierarchyListener = new HierarchyChangeListener(this);
    private SelectionListener selectListener;

    public MesRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public MesRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.passThroughListener = listener;
    }

    public void setSelectListener(SelectionListener listener) {
        selectListener = listener;
    }

    /**
     * A button added already checked becomes the checked one. Every RadioButton in the added
     * subtree takes part in the group.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        List<RadioButton> buttons = new ArrayList<RadioButton>();
        collectRadioButtons(child, buttons);
        for (RadioButton button : buttons) {
            if (button.getId() == View.NO_ID) {
                button.setId(button.hashCode());
            }
            if (button.isChecked()) {
                changing = true;
                if (checkedId != -1 && checkedId != button.getId()) {
                    uncheckRadio(this, checkedId);
                }
                changing = false;
                checkedId = button.getId();
            }
        }
        super.addView(child, index, params);
        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    private static void collectRadioButtons(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRadioButtons(group.getChildAt(i), out);
            }
        }
    }

    /** The first RadioButton inside group, searched depth first; null when there is none. */
    RadioButton findRadioButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                return (RadioButton) child;
            }
            if (child instanceof ViewGroup) {
                RadioButton found = findRadioButton((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void uncheckRadio(MesRadioGroup group, int id) {
        View view = group.findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(false);
        }
    }

    static void onCheckedItemChanged(MesRadioGroup group, int id) {
        group.checkedId = id;
        if (group.selectListener != null) {
            group.selectListener.onSelected(id);
        }
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LinearLayout.LayoutParams;
    }

    // 未指定宽高时默认为 WRAP_CONTENT
    public static class LayoutParams extends LinearLayout.LayoutParams {

    	public LayoutParams () {
    		super(WRAP_CONTENT,WRAP_CONTENT);
    	}

    	public LayoutParams(Context context, AttributeSet attrs){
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
}

/*
 * Connects RadioButtons added to a MesRadioGroup to the group's shared checked-change listener,
 * disconnects them on removal, then forwards both events to an optional passThroughListener. A
 * direct child can be a RadioButton or a ViewGroup that contains one, which is found with
 * findRadioButton. Buttons without an id get their hashCode as id, so the group can track them by
 * id.
 */
package com.game.hl.view.normal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Optional listener that receives every add and remove event after the group's own handling.
     */
    ViewGroup.OnHierarchyChangeListener passThroughListener;
    private MesRadioGroup group;
    
    HierarchyChangeListener(MesRadioGroup group) {
        this.group = group;
    }
    
    
    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct children of the group are handled; events from other parents go only to
        // passThroughListener.
        if (parent == group) {
        	if (child instanceof RadioButton) {
        		int id = child.getId();
        		if (id == View.NO_ID) {
			        // generates an id if it's missing
			        id = child.hashCode();
			        child.setId(id);
        		}
        		((RadioButton) (child)).setOnCheckedChangeListener(group.checkedChangeListener);
        	} else if (child instanceof ViewGroup) {
        		// The result is used without a null check, so a wrapper child must contain a
        		// RadioButton.
        		RadioButton rdo = group.findRadioButton((ViewGroup)child);
        		int id = rdo.getId();
        		if (id == View.NO_ID) {
			        // generates an id if it's missing
			        id = rdo.hashCode();
			        rdo.setId(id);
        		}
        		rdo.setOnCheckedChangeListener(group.checkedChangeListener);
        	}
        }

        if (passThroughListener != null) {
            passThroughListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    	if (parent == group) {
    		if (child instanceof RadioButton) {
    			((RadioButton) (child)).setOnCheckedChangeListener(null);
    		} else if (child instanceof ViewGroup) {
    			// With its listener cleared, a removed button no longer changes the group's
    			// checked id.
    			group.findRadioButton((ViewGroup)child).setOnCheckedChangeListener(null);
    		}
    	}
    	
    	if (passThroughListener != null) {
            passThroughListener.onChildViewRemoved(parent, child);
        }
    }
}

/*
 * Keeps one RadioButton checked in a MesRadioGroup: on any change it unchecks the previously
 * checked id, then reports the changed button's id to the group.
 */
package com.game.hl.view.normal;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private MesRadioGroup group;

    CheckedChangeListener(MesRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The changing flag guards against re-entry, because unchecking the old button fires this
        // same listener, which must return at once.
        if (group.changing) {
            return;
        }
        group.changing = true;
        if (group.checkedId != -1) {
	    	 MesRadioGroup.uncheckRadio(group, group.checkedId);
        }
        group.changing = false;
        int id = buttonView.getId();
        MesRadioGroup.onCheckedItemChanged(group, id);
    }
}

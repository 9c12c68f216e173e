/*
 * Keeps a count of selected labels on the adapter's activity and records each checkbox's state by
 * position, holding selections to three at most.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class LabelCheckListener implements View.OnClickListener {

    private AngelLabelGridAdapter adapter;
    private int position;

    LabelCheckListener(AngelLabelGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // CheckBox toggles itself before onClick runs, so isChecked() already gives the new state.
        CheckBox checkBox = (CheckBox) v;
        //标签一次最多三个
        if (adapter.activity.tagIndex >= 3) {
            //如果是已经选中的，取消并提示
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                Toast.makeText(adapter.activity, "标签数量最多三种", Toast.LENGTH_SHORT)
                        .show();
            }
            //如果没选中
            else {
                // At the cap, a click that leaves the box unchecked is a deselection, so the count
                // drops, for example from 3 to 2.
                adapter.activity.tagIndex--;
            }
        }
        else {
            //选中，计数加一
            if (checkBox.isChecked()) {
                adapter.activity.tagIndex++;
            }
            //取消选中，计数减一
            else {
                adapter.activity.tagIndex--;
            }

        }
        // This runs on every branch, so a refused fourth pick is stored as false at this position.
        adapter.activity.selectedLabels.set(position, checkBox.isChecked());
    }
}

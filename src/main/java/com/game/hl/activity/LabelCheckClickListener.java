/*
 * Keeps at most three labels checked, updating the activity's tagCount and the per-position
 * tagChecked list that the grid reads when it redraws.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class LabelCheckClickListener implements View.OnClickListener
{
    private LabelGridAdapter adapter;
    private int position;
    
    LabelCheckClickListener(final LabelGridAdapter adapter, final int n) {
        this.adapter = adapter;
        this.position = n;
    }
    
    public final void onClick(final View view) {
        // The CheckBox has already toggled when onClick runs, so isChecked gives the new state.
        final CheckBox checkBox = (CheckBox)view;
        if (this.adapter.activity.tagCount >= 3) {
            // At the limit a new check is undone with a toast, e.g. count 3 and a fourth tap
            // leaves count 3 and stores false.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                Toast.makeText(this.adapter.activity, (CharSequence)"\u6807\u7b7e\u6570\u91cf\u6700\u591a\u4e09\u79cd", 0).show();
            }
            else {
                --this.adapter.activity.tagCount;
            }
        }
        else if (checkBox.isChecked()) {
            ++this.adapter.activity.tagCount;
        }
        else {
            --this.adapter.activity.tagCount;
        }
        this.adapter.activity.tagChecked.set(this.position, checkBox.isChecked());
    }
}

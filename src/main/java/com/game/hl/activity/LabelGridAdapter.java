/*
 * Binds the configured label list to a grid of checkboxes on the authentication screen. The
 * constructor builds the activity's tagChecked list, one flag per entry in
 * SystemConfigManager.labelList, and sets tagCount from the user's saved labels. getView and
 * LabelCheckClickListener then read and write those same activity fields.
 */
package com.game.hl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.game.hl.R;
import com.game.hl.chat.BaseListAdapter;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.manager.SystemConfigManager;

import java.util.ArrayList;
import java.util.List;

final class LabelGridAdapter extends BaseListAdapter<Label>
{
    final UpdateAuthentActivity activity;
    
    public LabelGridAdapter(final UpdateAuthentActivity activity, final Context context, final List list) {
        super(context, list);
        this.activity = activity;
        this.activity.tagChecked = new ArrayList<Boolean>();
        // "".equals is false for null, so a null label reaches the second test and takes the
        // all-unchecked branch.
        if (!"".equals(MesUser.getInstance().getLabel()) && MesUser.getInstance().getLabel() != null) {
            // Saved labels are comma-separated ids, e.g. "2,5" sets tagCount 2, and each id minus
            // one is compared with the label index; a non-numeric id throws NumberFormatException.
            final String[] split = MesUser.getInstance().getLabel().split(",");
            this.activity.tagCount = split.length;
            int i = 0;
            while (i < SystemConfigManager.getInstance().labelList.size()) {
                this.activity.tagChecked.add(false);
                for (int j = 0; j < split.length; ++j) {
                    if (i == Integer.valueOf(split[j]) - 1) {
                        this.activity.tagChecked.add(i, true);
                    }
                }
                ++i;
            }
        }
        else {
            for (int k = 0; k < SystemConfigManager.getInstance().labelList.size(); ++k) {
                this.activity.tagChecked.add(false);
            }
        }
    }
    
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        SystemConfigManager.getInstance().labelList.get(n);
        LabelViewHolder tag;
        if (view == null) {
            view = View.inflate((Context)this.activity, R.layout.gridview_tag_item, (ViewGroup)null);
            tag = new LabelViewHolder();
            tag.checkBox = (CheckBox)view.findViewById(R.id.grid_item_btn);
            view.setTag((Object)tag);
        }
        else {
            tag = (LabelViewHolder)view.getTag();
        }
        // A recycled cell may carry another position's state, so background, text and checked
        // state are all reset on every bind.
        tag.checkBox.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.perfect_tage_selector0));
        tag.checkBox.setText((CharSequence)SystemConfigManager.getInstance().labelList.get(n).name);
        tag.checkBox.setChecked((boolean)this.activity.tagChecked.get(n));
        // A fresh listener per bind ties clicks to this position rather than the one the recycled
        // view last showed.
        tag.checkBox.setOnClickListener((View.OnClickListener)new LabelCheckClickListener(this, n));
        return view;
    }
}

/*
 * Grid adapter of the label checkboxes on the base info screen. The constructor fills the
 * activity's selectedLabels and initialLabels with one flag per entry of SystemConfigManager's
 * labelList, checking those found among the stored labels. getView then binds each checkbox to its
 * flag and hands clicks to LabelCheckListener with the row position. The adapter and the activity
 * share these lists, which exist only once this constructor has run.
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
import com.game.hl.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表适配器<br>
 * 设置CheckBox的选中状态
 */
final class AngelLabelGridAdapter extends BaseListAdapter<Label> {

    final AngelBaseInfoActivity activity;

    /**
     * With type 1 the stored entries are matched by 1-based position in labelList. With any other
     * type they are matched by label id.
     */
    public AngelLabelGridAdapter(AngelBaseInfoActivity activity, Context context, List<Label> list, int type) {
        super(context, list);
        this.activity = activity;
        // New lists are made on each construction, so flags left by an earlier adapter are
        // dropped.
        activity.selectedLabels = new ArrayList<Boolean>();
        activity.initialLabels = new ArrayList<Boolean>();
        //type为1时读取本地保存的baseInfo_label，否则读取MesUser的标签
        if(type==1){
        	
        	 // An empty or absent value leaves every label unchecked, with one false flag per
        	 // label.
        	 if("".equals(PrefUtils.getString("baseInfo_label")) || PrefUtils.getString("baseInfo_label")==null){
             	
             	 for (int i = 0; i < SystemConfigManager.getInstance().labelList.size(); i++) {
             		 
                      activity.selectedLabels.add(false);
                      activity.initialLabels.add(false);
             	}
             }else{
             	String [] infoLabels = PrefUtils.getString("baseInfo_label").split(",");
             	
             	// tagIndex counts the stored labels, so "2,5" gives 2.
             	activity.tagIndex = infoLabels.length;
             	
             	for (int i = 0; i < SystemConfigManager.getInstance().labelList.size(); i++) {
                     activity.selectedLabels.add(false);
                     activity.initialLabels.add(false);
                     for (int j = 0; j < infoLabels.length; j++) {
                    	 // Stored numbers are 1-based: with "2,5", the labels at positions 1 and 4
                    	 // are checked. A non-numeric entry makes Integer.valueOf throw.
                    	 if(i == Integer.valueOf(infoLabels[j])-1){
 	                        activity.selectedLabels.add(i, true);
 	                        activity.initialLabels.add(i, true);
 	                    }
                     }
                    
             	}
             	
             	
             }
        	
        }else{
        	 if("".equals(MesUser.getInstance().getLabel()) || MesUser.getInstance().getLabel()==null){
             	
             	 for (int i = 0; i < SystemConfigManager.getInstance().labelList.size(); i++) {
             		 
                      activity.selectedLabels.add(false);
                      activity.initialLabels.add(false);
             	}
             }else{
             	String [] infoLabels = MesUser.getInstance().getLabel().split(",");
             	
             	activity.tagIndex = infoLabels.length;
             	
             	for (int i = 0; i < SystemConfigManager.getInstance().labelList.size(); i++) {
                     Label label = SystemConfigManager.getInstance().labelList.get(i);
                     activity.selectedLabels.add(false);
                     activity.initialLabels.add(false);
                     for (int j = 0; j < infoLabels.length; j++) {
 	                    // Here the entries are label ids, compared as strings with Label.id rather
 	                    // than as positions.
 	                    if (label.id.equals(infoLabels[j])) {
 	                        activity.selectedLabels.add(i, true);
 	                        activity.initialLabels.add(i, true);
 	                    }
                     }
                    
             	}
             	
             	
             }
        }
       
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int positi = position;
        Label label = SystemConfigManager.getInstance().labelList.get(position);

        final CheckBoxHolder gridHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.gridview_tag_item, null);
            gridHolder = new CheckBoxHolder();
            gridHolder.checkBox = (CheckBox) convertView.findViewById(R.id.grid_item_btn);
            convertView.setTag(gridHolder);
        }
        else {
            gridHolder = (CheckBoxHolder) convertView.getTag();
        }
        // Background and text are reset on every bind, because a recycled view may come from
        // another label.
        gridHolder.checkBox.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.perfect_tage_selector0));
        gridHolder.checkBox.setText(SystemConfigManager.getInstance().labelList.get(position).name);
        // The checked state always comes from selectedLabels, so a recycled checkbox never keeps
        // another position's state.
        gridHolder.checkBox.setChecked(activity.selectedLabels.get(position));
        // A new listener is made on each bind and carries this row's position.
        gridHolder.checkBox.setOnClickListener(new LabelCheckListener(this, positi));
        return convertView;
    }
}

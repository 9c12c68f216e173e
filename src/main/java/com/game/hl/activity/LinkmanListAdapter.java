/*
 * Adapter that feeds the contact list of UserLinkmanActivity. Each row shows the contact's name,
 * an avatar loaded with ImageLoader, a level icon, a chat button and a checkbox. The checkbox is
 * visible only while the activity's editing flag is set. The public contacts and checkedStates
 * lists are read in parallel by position.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.manager.SystemConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class LinkmanListAdapter extends BaseAdapter{
	
	final UserLinkmanActivity activity;
	public LinkmanListAdapter(UserLinkmanActivity activity){
		this.activity = activity;
	}
	/**
	 * Supplies the rows; getCount returns its size and getItem returns its element.
	 */
	public List<MesContacts> contacts = new ArrayList<MesContacts>();
	/**
	 * Holds one checked flag per contact at the same index; getView reads it by position, so it
	 * must be at least as long as contacts.
	 */
	public List<Boolean> checkedStates = new ArrayList<Boolean>();
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id follows the position, not the contact.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserLinkmanViewHolder holder = null; 
		// View-holder pattern: a new row inflates the layout and caches its child views in the
		// tag, while a recycled row reuses that holder.
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.list_user_chat_contact_item, null);
			holder = new UserLinkmanViewHolder();
			
			holder.titleView = (TextView)convertView.findViewById(R.id.linkman_name);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.linkman_photo_img);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.linkman_level_img);
			holder.actionButton = (Button)convertView.findViewById(R.id.linkman_talk_btn);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.linkman_checkbox);
			
			convertView.setTag(holder);
		}else{
			holder = (UserLinkmanViewHolder)convertView.getTag();
		}
		
		// Listeners are recreated on every bind, because a recycled view would otherwise keep the
		// callbacks and position of the row it showed before.
		holder.actionButton.setText("开聊");
		holder.actionButton.setOnClickListener(new UserLinkmanTalkClickListener(this, position, holder));
		
		convertView.setOnClickListener(new LinkmanCheckListener(this, holder, position));
		
		holder.checkBox.setChecked(checkedStates.get(position));
		if(activity.editing){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		
		holder.checkBox.setOnClickListener(new LinkmanBoxListener(this, position));
		
		// User id "1" and the HL_SEVESER_ID contact get no level icon.
		if(contacts.get(position).getUserId().equals("1") || 
				contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)){
			holder.vipIcon.setVisibility(View.GONE);
		}else{
			holder.vipIcon.setVisibility(View.VISIBLE);
			if(contacts.get(position).getLevel()!=null &&
					!contacts.get(position).getLevel().equals("")){
				// The level string is parsed into an index into level_female_img, so "3" picks
				// element 3; a null or empty level uses element 0.
				int level = Integer.parseInt(contacts.get(position).getLevel());
				holder.vipIcon.setImageDrawable(activity.getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[level]));
			}else{
				holder.vipIcon.setImageDrawable(activity.getResources().getDrawable(SystemConfigManager.getInstance().level_female_img[0]));
			}
		}
		
		holder.titleView.setText(contacts.get(position).getName());
		ImageLoader.getInstance().displayImage(contacts.get(position).getHeader(), holder.avatarView, activity.options);
		
		List<String> labelList = new ArrayList<String>();
		if(contacts.get(position).label != null && "".equals(contacts.get(position).label) == false) {
	        String[] labelArray = contacts.get(position).label.split(",");
	        for(int i = 0; i < labelArray.length; i++) {
	        	
	        	labelList.add(i, labelArray[i]);
	        }
		} else {
			
			labelList.add(0, "2");
		}
		
		return convertView;
	}

	
}

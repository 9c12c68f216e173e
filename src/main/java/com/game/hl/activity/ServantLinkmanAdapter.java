/*
 * Builds the rows of the servant contact list from two parallel lists, contacts and checkedStates,
 * which getView reads by the same position. Views are recycled through a LinkmanViewHolder kept in
 * the row tag. Each bind replaces the talk-button, row and checkbox listeners with ones holding
 * the current position. The activity's editing flag decides whether checkboxes show, while the
 * level badge, names and avatar come from the contact.
 */
package com.game.hl.activity;

import android.content.res.Resources;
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

/**
 * 联系人列表（客服）的适配器
 */
final class ServantLinkmanAdapter extends BaseAdapter {

	/**
	 * The activity fills this list directly. getItemId returns the position, so ids shift whenever
	 * the list changes.
	 */
	public List<MesContacts> contacts = new ArrayList<MesContacts>();
	/**
	 * Needs one flag per contact. If this list is shorter than contacts, getView throws
	 * IndexOutOfBoundsException at checkedStates.get.
	 */
	public List<Boolean> checkedStates = new ArrayList<Boolean>();
	final ServantLinkmanActivity activity;

	public ServantLinkmanAdapter(ServantLinkmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinkmanViewHolder holder;
		// Only a fresh row is inflated and searched. A recycled row takes its holder back from the
		// tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.list_servant_chat_contact_item, null);
			holder = new LinkmanViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.linkman_name);
			holder.nameSecondText = (TextView) convertView.findViewById(R.id.linkman_name_secend);
			holder.photoImage = (ImageView) convertView.findViewById(R.id.linkman_photo_img);
			holder.levelImage = (ImageView) convertView.findViewById(R.id.linkman_level_img);
			holder.talkButton = (Button) convertView.findViewById(R.id.linkman_talk_btn);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.linkman_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (LinkmanViewHolder) convertView.getTag();
		}

		holder.talkButton.setText("开聊");
		// Listeners are replaced on every bind because a recycled row may now show a different
		// position.
		holder.talkButton.setOnClickListener(new TalkButtonClickListener(this, position, holder));
		convertView.setOnClickListener(new LinkmanRowClickListener(this, holder, position));
		// Restores the stored state, because a recycled checkbox still shows whatever its previous
		// row had.
		holder.checkBox.setChecked(checkedStates.get(position));
		if (activity.editing) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.checkBox.setOnClickListener(new LinkmanCheckBoxClickListener(this, position));

		// User id "1" and the service account id get no level badge.
		if (!contacts.get(position).getUserId().equals("1") && !contacts.get(position).getUserId().equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
			holder.levelImage.setVisibility(View.VISIBLE);
			// A missing or empty level uses index 0 of level_male_img. Otherwise the parsed number
			// is the index, so level "3" shows level_male_img[3]. A non-numeric level throws
			// NumberFormatException.
			if (contacts.get(position).getLevel() == null || contacts.get(position).getLevel().equals("")) {
				holder.levelImage.setImageDrawable(activity.getResources().getDrawable(SystemConfigManager.getInstance().level_male_img[0]));
			} else {
				int level = Integer.parseInt(contacts.get(position).getLevel());
				holder.levelImage.setImageDrawable(activity.getResources().getDrawable(SystemConfigManager.getInstance().level_male_img[level]));
			}
		} else {
			holder.levelImage.setVisibility(View.GONE);
		}
		// When a remark name is set, it becomes the main label and the real name follows in
		// parentheses. For example, byname "Ann" and name "u12" show "Ann" and "(u12)".
		if (contacts.get(position).byname == null || contacts.get(position).byname.equals("")) {
			holder.nameText.setText(contacts.get(position).name);
			holder.nameSecondText.setText("");
		} else {
			holder.nameText.setText(contacts.get(position).byname);
			holder.nameSecondText.setText("(" + contacts.get(position).name + ")");
		}
		// ImageLoader loads the header URL into the possibly recycled ImageView using the
		// activity's display options.
		ImageLoader.getInstance().displayImage(contacts.get(position).getHeader(), holder.photoImage, activity.imageOptions);
		return convertView;
	}

}

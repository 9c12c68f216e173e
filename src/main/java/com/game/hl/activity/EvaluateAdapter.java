/*
 * Lists the impressions on the servant's evaluation screen and binds each row through a reused
 * EvaluateViewHolder. The three lists are matched by index: a row takes its text from assessList,
 * its writer from userInfoList and its check state from checkedStates. Each bind first makes
 * checkedStates as long as assessList, then shows the check box only while activity.editMode is
 * set. EvaluateCheckListener writes a row's new state back and tells the activity.
 */
package com.game.hl.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ImpressAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The impressions written about the servant (ServantEvaluateActivity): the writer's head and
 * nickname (userInfoList, in the order of assessList) and the text; in edit mode each row has a
 * check box, its state kept in checkedStates (same order as assessList).
 */
final class EvaluateAdapter extends BaseAdapter {
	final ServantEvaluateActivity activity;
	List<ImpressAssess> assessList = new ArrayList<ImpressAssess>();
	List<UserBaseInfo> userInfoList = new ArrayList<UserBaseInfo>();
	List<Boolean> checkedStates = new ArrayList<Boolean>();

	EvaluateAdapter(ServantEvaluateActivity activity) {
		this.activity = activity;
	}

	/** Makes checkedStates as long as assessList; new rows start unchecked. */
	final void syncCheckedStates() {
		// Pads with unchecked entries: with 5 assessments and 3 states, two FALSE entries are
		// added.
		while (checkedStates.size() < assessList.size()) {
			checkedStates.add(Boolean.FALSE);
		}
		// Trims from the end: with 2 assessments and 4 states, the last two states are dropped,
		// and the first two keep their places.
		while (checkedStates.size() > assessList.size()) {
			checkedStates.remove(checkedStates.size() - 1);
		}
	}

	@Override
	public final int getCount() {
		return assessList.size();
	}

	@Override
	public final Object getItem(int i) {
		return assessList.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View contentView, ViewGroup parent) {
		EvaluateViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(activity).inflate(R.layout.list_evaluate_access_item, null);
			holder = new EvaluateViewHolder();
			holder.headImage = (ImageView) contentView.findViewById(R.id.access_item_head_img);
			holder.contentText = (TextView) contentView.findViewById(R.id.contact_evaluate);
			holder.nameText = (TextView) contentView.findViewById(R.id.contact_evaluate_name);
			holder.checkBox = (CheckBox) contentView.findViewById(R.id.evaluate_checkbox);
			contentView.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) contentView.getTag();
		}
		// Runs on every bind so checkedStates.get(i) below stays in range after assessList grows.
		syncCheckedStates();
		holder.contentText.setText(assessList.get(i).content);
		// userInfoList may be shorter than assessList; such rows get an empty name and a null
		// image URI.
		UserBaseInfo writer = i < userInfoList.size() ? userInfoList.get(i) : null;
		holder.nameText.setText(writer == null ? "" : writer.user_nname);
		ImageLoader.getInstance().displayImage(writer == null ? null : writer.user_head, holder.headImage,
				activity.displayOptions);
		holder.checkBox.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(checkedStates.get(i));
		// A fresh listener is set on every bind because a recycled row can now show a different
		// position.
		holder.checkBox.setOnClickListener(new EvaluateCheckListener(this, i));
		return contentView;
	}
}

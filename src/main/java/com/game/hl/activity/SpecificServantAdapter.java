/*
 * List adapter for the servants in SpecificClassifyActivity. The public servants list is replaced
 * or appended to by SpecificClassifyListListener, and notifyDataSetChanged then redraws the rows.
 * Each row shows the name, last login time, an age derived from the birth year, a round head image
 * and a tag grid. Clicking a row opens that servant's info page through ServantClickListener.
 */
package com.game.hl.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.app.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.SpecificServant;
import com.game.hl.utils.PrefUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/***
 * 特定人员列表adapter
 * @ClassName: SpecificServantAdapter
 */
final class SpecificServantAdapter extends BaseAdapter {
	final SpecificClassifyActivity activity;
	/**
	 * The list starts empty, so getCount is 0 before the first response; the listener may later
	 * swap in the response's own list.
	 */
	public List<SpecificServant> servants = new ArrayList<SpecificServant>();
	private DisplayImageOptions displayOptions;

	public SpecificServantAdapter(SpecificClassifyActivity specificClassifyActivity) {
		activity = specificClassifyActivity;
		// RoundedBitmapDisplayer(200) rounds the image corners with a 200 px radius;
		// IN_SAMPLE_POWER_OF_2 downsamples by powers of two to reduce memory.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	@Override
	public int getCount() {
		return servants.size();
	}

	@Override
	public Object getItem(int position) {
		return servants.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ServantViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(BaseActivity.mContext).inflate(R.layout.list_specific_servant_item, null);

			holder = new ServantViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.spe_item_name);
			holder.headImage = (ImageView) convertView.findViewById(R.id.spe_item_head_img);
			holder.tagGrid = (GridView) convertView.findViewById(R.id.spe_item_grid);
			holder.onlineTimeText = (TextView) convertView.findViewById(R.id.spe_item_online_time);
			holder.ageText = (TextView) convertView.findViewById(R.id.spe_item_age);
			convertView.setTag(holder);
		} else {
			holder = (ServantViewHolder) convertView.getTag();
		}

		SpecificServant servant = servants.get(position);
		// A null entry leaves the row as it was inflated or last bound.
		if (servant != null) {
			// birthday should begin with a numeric year before the first '-'; otherwise
			// age shows 0.
			int age = 0;
			if (servant.birthday != null) {
				String[] strings = servant.birthday.split("-");
				if (strings.length > 0) {
					try {
						// Only the year part is compared, with month and day ignored; a year equal
						// to or after currentYear gives 0 rather than a negative age.
						age = (activity.currentYear - Integer.valueOf(strings[0])) > 0 ? activity.currentYear - Integer.valueOf(strings[0]) : 0;
					} catch (NumberFormatException e) {
						age = 0;
					}
				}
			}

			// A new listener is set on every bind, so a recycled row opens the servant it now
			// shows.
			convertView.setOnClickListener(new ServantClickListener(this, servant));

			holder.ageText.setText(age + "");
			holder.nameText.setText(servant.user_nname);
			holder.onlineTimeText.setText(servant.login_time);

			// A screenSex of "2" selects the female age badge; any other stored value selects the
			// male one.
			if (PrefUtils.getString("screenSex").equals("2")) {
				holder.ageText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.spe_age_bg_female));
				holder.ageText.setCompoundDrawablesWithIntrinsicBounds(
						activity.getResources().getDrawable(R.drawable.spe_age_lable_female), null, null, null);
			} else {
				holder.ageText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.spe_age_bg_male));
				holder.ageText.setCompoundDrawablesWithIntrinsicBounds(
						activity.getResources().getDrawable(R.drawable.spe_age_lable_male), null, null, null);
			}

			// The default head is set first so a recycled row does not show the previous servant's
			// image while the new one loads.
			holder.headImage.setImageResource(R.drawable.talk_pic_user);
			String headUrl = AppUtils.getServantListHeadUrl(servant.user_head);
			ImageLoader.getInstance().displayImage(headUrl, holder.headImage, displayOptions);

			// A fresh tag adapter is built on each bind from this servant's label list.
			holder.tagAdapter = new ServantTagAdapter(activity, BaseActivity.mContext, servant.label);
			holder.tagGrid.setAdapter(holder.tagAdapter);
		}

		return convertView;

	}
}

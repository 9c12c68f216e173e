/*
 * Feeds a grid of servant entries. setServants replaces the backing list and redraws, and getView
 * binds each entry's head image, auth label image and name into a recycled row. Two image-loading
 * option sets are built once in the constructor. The auth label's pixel height is read from its
 * drawable so the label view can be sized by a fixed ratio. ServantClickListener reads this
 * adapter's context and servants fields directly, so the context must be an Activity.
 */
package com.game.hl.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ClassServant;
import com.game.hl.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public final class ClassServantAdapter extends BaseAdapter {

	Context context;
	/**
	 * Never reassigned after the constructor, only cleared and refilled, so listeners always see
	 * the current contents.
	 */
	List<ClassServant> servants;
	private DisplayImageOptions userHeadOptions; //用户图像
	private DisplayImageOptions authLabelOptions; //用户认证标识
	/**
	 * Height of the auth_label drawable as decoded for this device's density; getView derives the
	 * label width from it.
	 */
	private int authLabelHeight;
	
	public ClassServantAdapter(Context context) {
		this.context = context;
		servants = new ArrayList<>();
		
		userHeadOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.find_servant_photo_del)
        .showImageForEmptyUri(R.drawable.find_servant_photo_del)
        .resetViewBeforeLoading(true)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .delayBeforeLoading(100)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();
		authLabelOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.auth_label)
        .showImageForEmptyUri(R.drawable.auth_label)
        .resetViewBeforeLoading(true)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .delayBeforeLoading(100)
        .build();
		// 获得标识图片的高度，便于计算宽度
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.auth_label);
		authLabelHeight = bitmap.getHeight();
	}
	
	public final void setServants(List<ClassServant> servants) {
		// Clearing first means a null or empty argument leaves the grid empty instead of keeping
		// old entries, and copying keeps later changes to the caller's list out of the grid.
		this.servants.clear();
		if(servants != null && !servants.isEmpty()) {
			this.servants.addAll(servants);
		}
		
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return servants.size();
	}

	@Override
	public final Object getItem(int position) {
		return servants.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they change whenever setServants reorders the data.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("LemonTreess", "getView  ClassifyServantAdapter");
		final ViewHolder holder;
		// Only newly inflated rows are sized; recycled rows keep the sizes set here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_classify_item, null);
			holder = new ViewHolder();
			holder.headView = (ImageView) convertView.findViewById(R.id.grid_classify_userhead);
			holder.authLabelView = (ImageView) convertView.findViewById(R.id.grid_classify_auth_label);
			holder.nameView = (TextView) convertView.findViewById(R.id.grid_classify_usernname);
			//设置用户图像的正方形外观
			android.view.ViewGroup.LayoutParams layoutParams = holder.headView.getLayoutParams();
			// Square head of half the CommonUtils.getScreenWidth value, e.g. 1080 gives 540 x 540.
			layoutParams.width = CommonUtils.getScreenWidth(context) / 2;
			layoutParams.height = layoutParams.width;
			holder.headView.setLayoutParams(layoutParams);
			//设置用户认证标识的显示
			RelativeLayout.LayoutParams authLayoutParams = (RelativeLayout.LayoutParams) holder.authLabelView.getLayoutParams();
			authLayoutParams.height = authLabelHeight;
			// Keeps a 174:67 width-to-height ratio, e.g. height 100 gives 17400 / 67 = 259 after
			// integer division.
			authLayoutParams.width = (authLabelHeight * 174) / 67;
			holder.authLabelView.setLayoutParams(authLayoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("LemonTreess", "convertView  ClassifyServantAdapter");
		// Showing the placeholder first stops a recycled row from briefly showing the previous
		// servant's head while the new one loads.
		holder.headView.setImageResource(R.drawable.find_servant_photo_del);
		String photoUrl = android.support.v4.app.AppUtils.getClassifyHeadUrl(servants.get(position).user_head);
		ImageLoader.getInstance().displayImage(photoUrl, holder.headView, userHeadOptions);
		// auth_label is used directly as the image URI; an empty one shows the auth_label
		// drawable.
		ImageLoader.getInstance().displayImage(servants.get(position).auth_label, holder.authLabelView, authLabelOptions);
		// The click listener set next is rebuilt on every bind, so a recycled row's head opens the
		// servant it now shows.
		holder.nameView.setText(servants.get(position).user_nname);
		//添加服务人员的头像点击事件
		holder.headView.setOnClickListener(new ServantClickListener(this, position));
		return convertView;
	}
}

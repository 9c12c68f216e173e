/*
 * Backs a list of categories in which each row shows a category icon, a nested grid of that
 * category's servants fed through its own adapter, and a "more" area that opens the category's
 * detail screen. setItems replaces the contents and refreshes the list. getView reuses rows
 * through a holder stored as the view tag, so icon sizing and grid adapter creation happen once
 * per inflated view. The image, click target and grid data are rebound on every call.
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

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ClassifyList;
import com.game.hl.view.normal.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyAdapter extends BaseAdapter {
    ArrayList<ClassifyList> classifyList;
    Context context;
    /**
     * Shared loader options: the placeholder is shown while loading and for empty URIs, images are
     * cached on disk but not in memory, and RGB_565 with power-of-two sampling keeps decoded
     * bitmaps small.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Icon height in pixels, computed once in the constructor from the placeholder drawable.
     */
    private int imageSize;



    public ClassifyAdapter(Context context) {
        this.context = context;
        this.classifyList = new ArrayList<>();
        this.imageOptions = new Builder().showStubImage(R.drawable.default_noticed).showImageForEmptyUri(R.drawable.default_noticed).resetViewBeforeLoading(true).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // Decodes the placeholder once only to read its height; for example, a 100 px tall
        // placeholder gives (int)(100 * 0.8) = 80.
        this.imageSize = (int) (((double) BitmapFactory.decodeResource(context.getResources(), R.drawable.default_noticed).getHeight()) * 0.8d);
    }

    public final void setItems(List<ClassifyList> classify) {
        this.classifyList.clear();
        // Null or empty input leaves the list empty instead of failing.
        if (!(classify == null || classify.isEmpty())) {
            this.classifyList.addAll(classify);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.classifyList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.classifyList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout.LayoutParams disparams;
        Log.i("LemonTreess", "getView");
        ClassifyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.user_find_list_item, null);
            holder = new ClassifyViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.class_name);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.class_grid);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.class_more_layout);
            String typeId = this.classifyList.get(position).typeId;
            holder.gridAdapter = new ClassServantAdapter(this.context);
            disparams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            disparams.height = this.imageSize;
            // Width keeps a 5:1 ratio to height; with imageSize 80 the width is 80 * 55 / 11 =
            // 400.
            disparams.width = (this.imageSize * 55) / 11;
            holder.icon.setLayoutParams(disparams);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyViewHolder) convertView.getTag();
        }
        Log.i("LemonTreess", "convertView");
        ImageLoader.getInstance().displayImage(this.classifyList.get(position).icon, holder.icon, this.imageOptions);
        // A new listener is created on each bind so a recycled row's "more" area points at the
        // current position, not the one it was first built for.
        holder.moreLayout.setOnClickListener(new ClassifyMoreClickListener(this, position));
        holder.gridView.setAdapter(holder.gridAdapter);
        // The servants are set on every bind after the adapter is attached, so a recycled grid
        // shows this row's data.
        holder.gridAdapter.setServants(this.classifyList.get(position).servantList);
        return convertView;
    }
}

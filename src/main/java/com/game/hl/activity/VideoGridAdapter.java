/*
 * Grid adapter for VideoListActivity that keeps its own copy of the video list and binds each
 * cell's thumbnail through Universal Image Loader. The list is public because click listeners read
 * it by position and BuyVideoTaskListener edits items in place before refreshing. Each bind
 * attaches a new VideoItemClickListener carrying the current position, so a recycled cell acts on
 * its new index.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.game.hl.R;
import com.game.hl.entity.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

final class VideoGridAdapter extends BaseAdapter {

    public List<Video> videos = new ArrayList<Video>();
    final VideoListActivity activity;
    /**
     * Shared load options: the default video drawable shows while loading and for an empty URL.
     * Images are cached in memory and on disk, decoded as RGB_565 with power-of-two subsampling,
     * and drawn with rounded corners of radius 20.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.date_default_video)
            .showImageForEmptyUri(R.drawable.date_default_video).cacheOnDisk(true)
            .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .displayer(new RoundedBitmapDisplayer(20)).build();

    public VideoGridAdapter(VideoListActivity activity) {
        super();
        this.activity = activity;
    }

    final void setVideos(List<Video> videos) {
        // The list is cleared before copying, so a null or empty argument leaves the grid empty
        // instead of keeping old items.
        this.videos.clear();
        if (videos != null && !videos.isEmpty()) {
            this.videos.addAll(videos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return videos.size();
    }

    @Override
    public Object getItem(int position) {

        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        VideoViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity,
                    R.layout.grid_find_info_video_item, null);
            holder = new VideoViewHolder();
            holder.thumbnail = (ImageView) view
                    .findViewById(R.id.girlinfo_video_img);
            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        // The URL is read from the item each time; after a purchase it points at the placeholder
        // image set by BuyVideoTaskListener.
        ImageLoader.getInstance().displayImage(videos.get(position).getImg(),
                holder.thumbnail, displayOptions);

        holder.thumbnail.setOnClickListener(new VideoItemClickListener(this, position));
        return view;

    }

}

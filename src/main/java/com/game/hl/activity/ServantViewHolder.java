/*
 * Holds one servant row's views, found once when SpecificServantAdapter inflates the row and
 * reused whenever the row is recycled, together with that row's tag grid adapter.
 */
package com.game.hl.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 女神列表viewHolder
 * @ClassName: ServantViewHolder
 */
final class ServantViewHolder {
	GridView tagGrid;
	ImageView headImage;
	TextView onlineTimeText;
	TextView nameText;
	TextView ageText;
	ServantTagAdapter tagAdapter;
	
	
}

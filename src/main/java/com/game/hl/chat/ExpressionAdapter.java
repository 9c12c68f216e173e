/*
 * Shows expression icons whose items are drawable resource names, resolving each name to a
 * resource id every time a row is bound.
 */
package com.game.hl.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.game.hl.R;

import java.util.List;

public final class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, List<String> datas) {
		// getView inflates row_expression itself rather than using the layout id passed here.
		super(context, 1, datas);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String fileName = getItem(position);
		// getIdentifier returns 0 when no drawable of that name exists in this package.
		int resourceId = getContext().getResources().getIdentifier(fileName, "drawable", getContext().getPackageName());
		imageView.setImageResource(resourceId);
		return convertView;
	}
}

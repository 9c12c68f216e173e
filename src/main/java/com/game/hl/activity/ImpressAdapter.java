/*
 * List adapter for evaluation rows. The row count and text come from assessList, while each row's
 * name and avatar come from userInfoList at the same index, so the two lists must line up position
 * by position. Both lists are public and are replaced by the evaluation screen's tasks and
 * listeners. getView inflates a row once, stores its views in an AssessViewHolder tag and reuses
 * them for recycled rows.
 */
package com.game.hl.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ImpressAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

final class ImpressAdapter extends BaseAdapter {
    final LookServantEvaluateActivity activity;
    public List<ImpressAssess> assessList = new ArrayList<>();
    public ArrayList<UserBaseInfo> userInfoList = new ArrayList<>();

    public ImpressAdapter(LookServantEvaluateActivity activity) {
        this.activity = activity;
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
        // The id is the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View contentView, ViewGroup parent) {
        AssessViewHolder holder;

        if (contentView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied.
            contentView = LayoutInflater.from(BaseActivity.mContext).inflate(R.layout.list_evaluate_access_item, null);
            holder = new AssessViewHolder((byte) 0);
            holder.headImage = (ImageView) contentView.findViewById(R.id.access_item_head_img);
            holder.contentText = (TextView) contentView.findViewById(R.id.contact_evaluate);
            holder.nameText = (TextView) contentView.findViewById(R.id.contact_evaluate_name);
            // These lookups discard their results, so the checkbox and rating bar keep whatever
            // state the layout gives them.
            contentView.findViewById(R.id.evaluate_checkbox);
            contentView.findViewById(R.id.ratingbar);
            contentView.setTag(holder);
        } else {
            holder = (AssessViewHolder) contentView.getTag();
        }
        holder.contentText.setText(assessList.get(i).content);
        // getView runs on the UI thread, so runOnUiThread runs the avatar load at once instead of
        // queueing it.
        activity.runOnUiThread(new AvatarLoadTask(this, i, holder));
        // Throws IndexOutOfBoundsException when userInfoList is shorter than assessList at this
        // position.
        holder.nameText.setText(userInfoList.get(i).user_nname);
        return contentView;
    }
}

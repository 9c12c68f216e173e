/*
 * Feeds CommentGirlListActivity's list by pairing each comment in chatAssessList with the user
 * info at the same index in userInfoList, and drawing both with a CommentGirlItemView. The row
 * count follows chatAssessList alone.
 */
package com.game.hl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.view.normal.CommentGirlItemView;

import java.util.ArrayList;
import java.util.List;

final class CommentGirlListAdapter extends BaseAdapter {
    private CommentGirlListActivity activity;

    public CommentGirlListAdapter(CommentGirlListActivity paramActivity) {
        this.activity = paramActivity;
    }

    public List<ChatAssess> chatAssessList = new ArrayList<ChatAssess>();

    /**
     * Indexed by the same position as chatAssessList, so it must hold at least getCount() entries
     * or getView fails with an index error.
     */
    public ArrayList<UserBaseInfo> userInfoList = new ArrayList<UserBaseInfo>();

    @Override
    public int getCount() {
        return chatAssessList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatAssessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused and rebound, and a new view is built only when there is none.
        CommentGirlItemView cv = (CommentGirlItemView) convertView;
        if (cv == null) {
            cv = new CommentGirlItemView(activity);
        }
        cv.bind(chatAssessList.get(position), userInfoList.get(position));
        return (View) cv;
    }
}

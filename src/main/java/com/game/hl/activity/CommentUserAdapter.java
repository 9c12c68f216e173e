/*
 * Feeds CommentUserListActivity's list: each row binds the comment at its position, the user info
 * at the same position, and the position itself into a CommentBoyItemView. Both lists are public
 * and are replaced as a whole by the listeners and tasks that load data, which then call
 * notifyDataSetChanged.
 */
package com.game.hl.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;
import com.game.hl.view.normal.CommentBoyItemView;

import java.util.ArrayList;
import java.util.List;

final class CommentUserAdapter extends BaseAdapter {
    private CommentUserListActivity activity;

    public CommentUserAdapter(CommentUserListActivity paramActivity) {
        this.activity = paramActivity;
    }

    public List<ChatAssess> chatAssessList = new ArrayList<ChatAssess>();
    
    /**
     * Must be at least as long as chatAssessList, because getView reads both lists with the same
     * position.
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

        CommentBoyItemView cv = (CommentBoyItemView) convertView;
        if (cv == null) {
        	Log.i("fdgdsfsdfsdf", "dsdsd");
            cv = new CommentBoyItemView(activity);
        } 
        cv.bind(chatAssessList.get(position), userInfoList.get(position),position);
        
        return (View) cv;
    }
}

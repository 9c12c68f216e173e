/*
 * List adapter over the servant's chat conversations, one ChatContactItemView per entry. The
 * conversations list is public, so the delete listener edits it in place and then calls
 * notifyDataSetChanged. Row ids are simply positions.
 */
package com.game.hl.chat2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMConversation;
import com.game.hl.view.normal.ChatContactItemView;

import java.util.ArrayList;
import java.util.List;

final class ServantConversationAdapter extends BaseAdapter {
  public List<EMConversation> conversations;
  private ServantChatFragment fragment;

  public ServantConversationAdapter(ServantChatFragment fragment) {
      conversations = new ArrayList<EMConversation>();
    this.fragment = fragment;
  }

  @Override
  public final int getCount() {
    return conversations.size();
  }

  @Override
  public final Object getItem(int position) {
    return conversations.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is cast and rebound to the new conversation. Only when none is offered is a
    // new view built with the fragment's activity.
    ChatContactItemView view = (ChatContactItemView) convertView;
    if (view == null) {
        view = new ChatContactItemView(fragment.getActivity());
    }
    view.bindConversation(conversations.get(position));
    return view;
  }
}

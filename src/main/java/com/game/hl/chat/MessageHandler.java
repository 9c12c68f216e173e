/*
 * Runs list updates for MessageAdapter on the handler's looper. what 0 snapshots the conversation
 * into adapter.messages and notifies the list, what 1 scrolls to the last snapshotted row, and
 * what 2 scrolls to the row in arg1. Scrolling only happens when the activity is a ChatActivity.
 */
package com.game.hl.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.game.hl.activity.ChatActivity;

/**
 * 更新view的handler
 * 
 */
final class MessageHandler extends Handler {
	private MessageAdapter adapter;

	MessageHandler(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			//加载消息
			adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getAllMessages().size()]);
			for(int i=0;i<adapter.messages.length;i++){
				adapter.conversation.getMessage(i);
			}
			adapter.notifyDataSetChanged();
			break;
		case 1:
			if (adapter.activity instanceof ChatActivity) {
				ListView listView = ((ChatActivity) adapter.activity).getMessageList();
				if (adapter.messages.length > 0) {
					// 滚到最后一行
					listView.setSelection(adapter.messages.length - 1);
				}
			}
			break;
		case 2:
			int position=msg.arg1;
			if (adapter.activity instanceof ChatActivity) {
				ListView listView = ((ChatActivity) adapter.activity).getMessageList();
				listView.setSelection(position);
			}
			break;
		default:
			break;
		}

	}


	
}

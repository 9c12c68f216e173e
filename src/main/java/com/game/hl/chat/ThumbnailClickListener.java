/*
 * Opens ShowBigImageActivity for a tapped image thumbnail. It passes the local file when that file
 * exists, and otherwise passes the remote path with the image body's secret. Tapping a received
 * one-to-one image also sends its read acknowledgement once.
 */
package com.game.hl.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.game.hl.activity.ShowBigImageActivity;

import java.io.File;

/**
 * 缩略图点击事件
 * 
 */
final class ThumbnailClickListener implements View.OnClickListener {
	private String path;
	private String remotePath;
	private EMMessage message;
	private MessageAdapter adapter;
	
	ThumbnailClickListener(MessageAdapter Ada, String localPath, EMMessage msg, String remotepath){
		adapter=Ada;
		path = localPath;
		this.message = msg;
		this.remotePath = remotepath;
	}
	
	public void onClick(View v) {
		System.err.println("image view on click");
		Intent intent = new Intent(adapter.activity, ShowBigImageActivity.class);
		File file = new File(path);
		// The local copy takes priority: when the file exists, only "uri" is set and no remote
		// data is passed.
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			intent.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
		} else {
			// The local file does not exist,download
			// now show in chat
			intent.putExtra("secret",((ImageMessageBody) message.getBody()).getSecret());
			intent.putExtra("remotepath", remotePath);
		}
		// Only received, not yet acknowledged, non-group messages are acked; setting isAcked
		// afterwards stops later taps from acking again.
		if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked && message.getChatType() != ChatType.GroupChat) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter.activity.startActivity(intent);
	}
}

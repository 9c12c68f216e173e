/*
 * Opens ShowBigImageActivity when a loaded chat image is tapped, reading paths, activity and
 * message from the ChatImageLoadTask that created it. Before it starts the activity, a received
 * message not yet acked is marked acked and a read receipt goes to its sender.
 */
package com.game.hl.chatimage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.game.hl.activity.ShowBigImageActivity;

import java.io.File;

final class ImageClickListener implements View.OnClickListener {
    private ChatImageLoadTask loadTask;

    ImageClickListener(final ChatImageLoadTask task) {
        loadTask = task;
    }

    @Override
    public final void onClick(final View v) {
        if (loadTask.thumbPath != null) {
            Intent intent = new Intent(loadTask.activity, ShowBigImageActivity.class);
            File file = new File(loadTask.filePath);
            // The full image is passed as a local file URI under "uri" when it exists on disk,
            // otherwise as the remote path under "remotepath".
            if (file.exists()) {
                intent.putExtra("uri", Uri.fromFile(file));
            } else {
                intent.putExtra("remotepath", loadTask.remotePath);
            }
            loadTask.message.getChatType();
            EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
            // 设置消息为已读
            if (loadTask.message != null && loadTask.message.direct == EMMessage.Direct.RECEIVE
                    && !loadTask.message.isAcked) {
                // The flag is set before the receipt is sent, so a failed send still leaves the
                // message marked and later taps do not retry it.
                loadTask.message.isAcked = true;
                // 告知对方已读这条消息
                try {
                    EMChatManager.getInstance().ackMessageRead(loadTask.message.getFrom(), loadTask.message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            loadTask.activity.startActivity(intent);
        }
    }
}

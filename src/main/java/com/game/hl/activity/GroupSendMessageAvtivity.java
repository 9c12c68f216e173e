/*
 * Sends one text as a separate chat message to every uid passed in the "uids" intent extra.
 * onCreate wires up the buttons and a GroupMessageTextWatcher on the input. groupSendText,
 * remindText and maxWordCount are left package-visible, so helper classes in the package can reach
 * them. sendMessageTo builds a text message for each receiver, stores it in that receiver's
 * conversation and sends it with a GroupSendCallback that carries the receiver's index.
 * notifySendResult hands that index to GroupSendDoneTask on the UI thread.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;

import java.util.ArrayList;

public class GroupSendMessageAvtivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	EditText groupSendText;
	TextView remindText;
	private Button groupSendButton;
	int maxWordCount = 20;
	ArrayList<String> receiverUids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_send_message);

		MesMsgManager.getInstance().setContext(this);
		// Replaces the initial empty list, so the receivers come only from the "uids" extra.
		receiverUids = getIntent().getStringArrayListExtra("uids");

		backButton = (Button) findViewById(R.id.back_btn);
		groupSendText = (EditText) findViewById(R.id.group_send_text);
		remindText = (TextView) findViewById(R.id.appraise_textword_remind);
		groupSendButton = (Button) findViewById(R.id.group_send_btn);

		backButton.setOnClickListener(this);
		groupSendButton.setOnClickListener(this);

		groupSendText
				.addTextChangedListener(new GroupMessageTextWatcher(this));

	}

	/**
	 * sendCount is the receiver's index in receiverUids, not a running total: three receivers give
	 * 0, 1 and 2.
	 */
	private void sendMessageTo(String uid, String context, final int sendCount) {
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(uid);
		// 创建一条文字消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		// 设置消息body
		TextMessageBody txtBody = new TextMessageBody(context);
		message.addBody(txtBody);
		// 设置接收人
		message.setReceipt(uid);
		// MesMsgManager adds its attributes before the message is stored locally and sent.
		MesMsgManager.getInstance().addNameAndHead(message);
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// RESULT_OK is set as soon as any message is built, whatever the send outcome.
		setResult(RESULT_OK);

		final EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		CmdMessageBody cmdBody = new CmdMessageBody("action1");
		cmdMsg.setReceipt(uid);
		cmdMsg.setAttribute("name", MesUser.getInstance()
				.getUsername());
		cmdMsg.setAttribute("head", MesUser.getInstance()
				.getUserHead());
		MesMsgManager.getInstance();
		cmdMsg.setAttribute("type", 0);
		cmdMsg.addBody(cmdBody);
		// 发送消息
		EMChatManager.getInstance().sendMessage(message,
				new GroupSendCallback(this, sendCount));
	}

	/**
	 * Lets a send callback running on any thread pass the receiver index to the UI thread.
	 */
	public final void notifySendResult(final int sendCount) {
		runOnUiThread(new GroupSendDoneTask(this, sendCount));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.group_send_btn:
			// With no receivers, a toast is shown and nothing is sent.
			if (receiverUids.size() <= 0) {
				Toast.makeText(this, "您暂时还没有联系人！亲*_*", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// Empty input sends the default greeting "Hi, how have you been?" to each receiver in
			// list order.
			if (groupSendText.getText().toString().equals("")
					|| groupSendText.getText().toString().length() == 0) {
				for (int i = 0; i < receiverUids.size(); i++) {
					sendMessageTo(receiverUids.get(i), "嗨，最近还好吗？", i);
				}
			} else {
				// Otherwise the typed text is sent, and it is read again on each pass of the loop.
				for (int i = 0; i < receiverUids.size(); i++) {
					sendMessageTo(receiverUids.get(i), groupSendText.getText()
							.toString(), i);
				}
			}
			break;
		default:
			break;
		}

	}
}

/*
 * Lists the user's contacts and lets the user open a chat or delete several contacts at once.
 * onCreate loads the contacts from MesMsgManager into LinkmanListAdapter, along with a parallel
 * checkedStates list holding one flag per contact, or shows an empty-state image and texts when
 * there are none. The edit toggle shows the select-all and delete bar, and the check handlers keep
 * checkedCount and the select-all label in step with checkedStates. Delete builds a
 * comma-terminated id string, asks for confirmation and sends ContactDeleteReq, and
 * onContactsDeleted then drops those rows. openChat opens some chats directly and fetches chat
 * info first for the rest.
 */
package com.game.hl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.ContactDeleteResp;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.entity.requestBean.ContactDeleteReq;
import com.game.hl.entity.requestBean.GetChatInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.PromptDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class UserLinkmanActivity extends BaseActivity implements View.OnClickListener {

	private ListView contactListView;

	LinkmanListAdapter contactAdapter;
	private Button backButton;
	TextView editorText;
	TextView allCheckText;
	private TextView deleteText;
	DisplayImageOptions options;
	/**
	 * True while the edit bar is shown.
	 */
	boolean editing = false;
	CheckBox allCheckBox;
	RelativeLayout editLayout;
	private LinearLayout allCheckLayout;
	/**
	 * Number of checked rows. It is compared with contacts.size() to switch the select-all box on
	 * or off.
	 */
	int checkedCount = 0;
	/**
	 * Ids of the checked contacts, each followed by a comma, for example "12,56,".
	 */
	String selectedIds = "";

	/**
	 * Filled together with selectedFlags by the delete click, and cleared in onContactsDeleted.
	 */
	List<MesContacts> selectedContacts = new ArrayList<MesContacts>();
	List<Boolean> selectedFlags = new ArrayList<Boolean>();
	private ImageView noneImage;
	private TextView noneText1, noneText2;

	/**
	 * 登录环信
	 * @param userId
	 */
	static void loginHuanxin(String userId) {
		// Passes userId to UserLinkmanTalkCallback, which receives the login result.
		MesMsgManager.getInstance().logintoHuanxin(new UserLinkmanTalkCallback(userId));
	}

	/**
	 * 取消选中一个联系人
	 */
	static void onItemUnchecked(UserLinkmanActivity activity) {
		// 原先为全选时，取消全选状态
		if (activity.checkedCount == activity.contactAdapter.contacts.size()) {
			activity.allCheckBox.setChecked(false);
			activity.allCheckText.setText("全选");
		}
		activity.checkedCount--;
		activity.contactAdapter.notifyDataSetChanged();
	}

	/**
	 * 选中一个联系人
	 */
	static void onItemChecked(UserLinkmanActivity activity) {
		// 选中最后一个未选联系人时，切换为全选状态
		if (activity.checkedCount == activity.contactAdapter.contacts.size() - 1) {
			activity.allCheckBox.setChecked(true);
			activity.allCheckText.setText("全不选");
		}
		activity.checkedCount++;
		activity.contactAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除成功后移除选中的联系人并退出编辑状态
	 */
	static void onContactsDeleted(UserLinkmanActivity activity) {
		for (int i = 0; i < activity.selectedContacts.size(); i++) {
			// Each contact's delete() runs before it is removed from the adapter list.
			activity.selectedContacts.get(i).delete();
		}
		activity.contactAdapter.contacts.removeAll(activity.selectedContacts);
		// selectedFlags holds only true values, so removeAll strips every true flag. That matches
		// the removed rows and leaves the remaining false flags in order with the remaining
		// contacts.
		activity.contactAdapter.checkedStates.removeAll(activity.selectedFlags);
		activity.contactAdapter.notifyDataSetChanged();
		activity.editLayout.setVisibility(View.GONE);
		activity.allCheckBox.setChecked(false);
		activity.allCheckText.setText("全选");
		activity.editorText.setText("编辑");
		activity.editing = false;
		activity.checkedCount = 0;
		activity.selectedIds = "";
		// Empties both lists for the next delete.
		activity.selectedContacts.removeAll(activity.selectedContacts);
		activity.selectedFlags.removeAll(activity.selectedFlags);
	}

	/**
	 * @Title：onCreate
	 * @Description:初始化页面
	 * @param：@param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		CommonUtils.logEvent(UserLinkmanActivity.this, "联系人按钮点击成功");
		setContentView(R.layout.activity_linkman_list);
		noneImage = (ImageView) findViewById(R.id.none_image);
		noneText1 = (TextView) findViewById(R.id.none_text1);
		noneText2 = (TextView) findViewById(R.id.none_text2);
		MesMsgManager.getInstance().setContext(this);
		// Rounded avatar display with disk-only caching, RGB_565 bitmaps and power-of-two
		// downsampling.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.talk_pic_user)
				.displayer(new RoundedBitmapDisplayer(200))
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		contactAdapter = new LinkmanListAdapter(this);
		if (MesMsgManager.getInstance().getAllontactByMan().size() > 0) {
			noneImage.setVisibility(View.INVISIBLE);
			noneText1.setVisibility(View.INVISIBLE);
			noneText2.setVisibility(View.INVISIBLE);
			contactAdapter.contacts = MesMsgManager.getInstance()
					.getAllontactByMan();
			// One false flag per contact keeps checkedStates index-aligned with contacts.
			for (int i = 0; i < contactAdapter.contacts.size(); i++) {
				contactAdapter.checkedStates.add(false);
			}
		} else {
			noneImage.setVisibility(View.VISIBLE);
			noneText1.setVisibility(View.VISIBLE);
			noneText2.setVisibility(View.VISIBLE);
		}
		contactAdapter.notifyDataSetChanged();
		backButton = (Button) findViewById(R.id.back_btn);
		editorText = (TextView) findViewById(R.id.contact_editor);
		allCheckText = (TextView) findViewById(R.id.contact_allcheck_text);
		deleteText = (TextView) findViewById(R.id.contact_delete_text);
		allCheckBox = (CheckBox) findViewById(R.id.contact_allcheck_ck);
		editLayout = (RelativeLayout) findViewById(R.id.chat_contacts_editlayout);
		allCheckLayout = (LinearLayout) findViewById(R.id.contact_allcheck_layout);
		contactListView = (ListView) findViewById(R.id.chat_contacts_listView);
		// Wraps the adapter for a fade-in effect. The wrapper is given the list view before it is
		// set as the list's adapter.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(
				contactAdapter);
		animationAdapter.setAbsListView(contactListView);
		contactListView.setAdapter(animationAdapter);
		contactListView.setOnItemClickListener(new LinkmanItemClickListener(
				UserLinkmanActivity.this));
		backButton.setOnClickListener(this);
		editorText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		allCheckText.setOnClickListener(this);
		allCheckLayout.setOnClickListener(this);
		allCheckBox.setOnClickListener(this);

	}

	/**
	 * @Title：deleteContact
	 * @Description：删除联系人
	 * @param users
	 */
	public final void deleteContact(String users) {

		// users is the comma-joined id string built in onClick. DeleteContactListener handles the
		// response.
		MesDataManager.getInstance().requestData(this,
				new ContactDeleteReq(users), ContactDeleteResp.class,
				new DeleteContactListener(this));

	}

	/**
	 * @Title：openChat
	 * @Description：开启聊天
	 * @param userId
	 *            当前用户Id
	 * @param user_nname
	 *            当前用户昵称
	 * @return：void
	 */
	public final void openChat(String userId, String user_nname) {
		// The id "1" and the service id open chat directly; any other user needs chat info fetched
		// first, and the chat is then opened by UserLinkmanChatInfoListener.
		if (userId.equals("1")
				|| userId.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
			// 如果是客服，记录点击事件
			if (userId
					.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
				// Only the service id logs the click event. Id "1" just opens the chat.
				CommonUtils.logEvent(UserLinkmanActivity.this, "点击联系人列表客服开聊按钮");
			}
			MesMsgManager.getInstance().startChat(userId);
			return;
		}
		// 如果是其他用户 先去获取对应聊天信息
		MesDataManager.getInstance().requestData(
				this,
				new GetChatInfoReq(userId, user_nname),
				GetChatInfoResp.class,
				new UserLinkmanChatInfoListener(
						UserLinkmanActivity.this, userId));

	}

	/**
	 * @Title：onClick
	 * @Description:布局的点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/**
		 * 单击事件：右上角编辑按钮，切换编辑和取消状态
		 */
		case R.id.contact_editor:
			// Entering edit mode shows the bar. Leaving it clears every flag and resets the count
			// to 0.
			if (editLayout.getVisibility() == View.GONE) {
				editorText.setText("取消");
				editing = true;
				editLayout.setVisibility(View.VISIBLE);
			} else {
				if (editLayout.getVisibility() == View.VISIBLE) {
					CommonUtils.logEvent(UserLinkmanActivity.this, "联系人编辑按钮点击成功");
					allCheckText.setText("全选");
					editorText.setText("编辑");
					editing = false;
					editLayout.setVisibility(View.GONE);
					allCheckBox.setChecked(false);
					for (int i = 0; i < contactAdapter.contacts.size(); i++) {
						contactAdapter.checkedStates.set(i, false);
					}
					checkedCount = 0;
				}
			}
			contactAdapter.notifyDataSetChanged();
			break;
		/**
		 * 全选或全不选
		 */
		case R.id.contact_allcheck_text:
			// The text and the layout use the box's current state: a checked box means "clear
			// all". The checkbox case below has its branches reversed, because the click has
			// already flipped the box.
			if (allCheckBox.isChecked()) {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					checkedCount--;
					contactAdapter.checkedStates.set(i, false);
				}
			} else {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					contactAdapter.checkedStates.set(i, true);
				}
				// Select-all sets the count straight to the number of contacts.
				checkedCount = contactAdapter.contacts.size();
			}
			contactAdapter.notifyDataSetChanged();
			break;
		case R.id.contact_allcheck_layout:
			if (allCheckBox.isChecked()) {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					checkedCount--;
					contactAdapter.checkedStates.set(i, false);
				}
			} else {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					contactAdapter.checkedStates.set(i, true);
				}
				checkedCount = contactAdapter.contacts.size();
			}
			contactAdapter.notifyDataSetChanged();
			break;
		case R.id.contact_allcheck_ck:
			if (allCheckBox.isChecked()) {
				allCheckBox.setChecked(true);
				allCheckText.setText("全不选");
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					contactAdapter.checkedStates.set(i, true);
				}
				checkedCount = contactAdapter.contacts.size();
			} else {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int i = 0; i < contactAdapter.contacts.size(); i++) {
					checkedCount--;
					contactAdapter.checkedStates.set(i, false);
				}
			}
			contactAdapter.notifyDataSetChanged();
			break;
		/**
		 * 删除联系人
		 */
		case R.id.contact_delete_text:
			// The selection is rebuilt from scratch on each press. With ids 12, 34, 56 and flags
			// true, false, true, the result is "12,56,".
			selectedIds = "";
			selectedContacts.removeAll(selectedContacts);
			selectedFlags.removeAll(selectedFlags);
			for (int i = 0; i < contactAdapter.contacts.size(); i++) {
				if (contactAdapter.checkedStates.get(i)) {
					selectedIds += contactAdapter.contacts.get(i).getUserId()
							+ ",";
					selectedContacts.add(contactAdapter.contacts.get(i));
					selectedFlags.add(contactAdapter.checkedStates.get(i));
				}
			}
			// Nothing is checked. The toast differs depending on whether the list has any contacts
			// at all.
			if (selectedIds.equals("")) {
				if (contactAdapter.contacts.size() > 0) {
					CommonUtils.showToast(UserLinkmanActivity.this, "请选择您要删除的联系人！");
				} else {
					CommonUtils.showToast(UserLinkmanActivity.this,
							"您还没有联系人，快去嗨聊吧！");
				}
				return;
			}
			// 不能给删除客服
			if (("," + selectedIds)
					.contains("," + SystemConfigManager.getInstance().HL_SEVESER_ID + ",")) {
				CommonUtils.showToast(UserLinkmanActivity.this,
						"对不起，您不能从联系人中删除客服！");
				return;
			}
			final PromptDialog dialog = new PromptDialog(
					UserLinkmanActivity.this, "温馨提示", "确认删除联系人？");
			dialog.setSureText("确定");
			dialog.setCancelText("取消");
			// The confirm listener gets the id string to delete.
			dialog.setSureListener(new DeleteLinkmanClickListener(this, selectedIds,
					dialog));
			dialog.show();
			break;
		/** 返回 */
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

}

/*
 * Lists the cached contacts and supports an edit mode that selects several contacts for deletion,
 * plus a group-send entry. adapter.contacts and adapter.checkedStates are parallel lists indexed
 * by row position, and uids keeps the same contacts' user ids for group send. selectedCount
 * follows the number of checked rows. The select-all controls and the static
 * onItemChecked/onItemUnchecked helpers update it, so the select-all box can match the rows.
 * Deletion runs in steps: onClick collects the checked rows and confirms, deleteContact sends the
 * request, and removeDeletedContacts updates the lists and leaves edit mode.
 */
package com.game.hl.activity;

import android.content.Intent;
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

/**
 * 
 * @Function: 联系人管理主页面,展示所有建立会话的地址列表
 */
public class ServantLinkmanActivity extends BaseActivity implements View.OnClickListener {
	private ListView contactList;
	private Button backButton;
	private ImageView noneImage;
	private TextView noneText1, noneText2;

	TextView editorText, allCheckText;// 编辑 、全选文本
	// 群发layout
	private LinearLayout massLayout;

	// 底部全选的Layout
	private LinearLayout allCheckLayout;
	private TextView deleteText;
	CheckBox allCheckBox;// 全选框
	RelativeLayout editLayout;// 编辑布局

	/**
	 * Holds contacts and checkedStates, which must stay the same length because every loop here
	 * indexes both by the same position.
	 */
	ServantLinkmanAdapter adapter;

	/** 好友头像配置 **/
	DisplayImageOptions imageOptions;
	/** 群发的id列表 **/
	private ArrayList<String> uids = new ArrayList<String>();

	/**
	 * While true, group send is refused with a toast.
	 */
	boolean editing = false; // 编辑状态是否可见

	int selectedCount = 0; // 选中项的数量，默认值为0

	/**
	 * A comma-joined list with a trailing comma, for example "12,34,", built fresh on each delete
	 * click.
	 */
	String selectedIds = "";// 选中要删除的id集合

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		CommonUtils.logEvent(this, "联系人按钮点击成功");
		setContentView(R.layout.activity_linkman_list_servant);
		// 没有联系人的显示背景图片等
		noneImage = (ImageView) findViewById(R.id.none_image);
		noneText1 = (TextView) findViewById(R.id.none_text1);
		noneText2 = (TextView) findViewById(R.id.none_text2);

		// 头像地址配置
		MesMsgManager.getInstance().setContext(ServantLinkmanActivity.this);
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.talk_pic_user)
				.displayer(new RoundedBitmapDisplayer(200)).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

		// 绑定适配器
		adapter = new ServantLinkmanAdapter(this);
		List<MesContacts> contacts;
		// 若本地缓存有，则直接在页面展示
		if (MesMsgManager.getInstance().getAllontactByMan().size() > 0) {
			noneImage.setVisibility(View.INVISIBLE);
			noneText1.setVisibility(View.INVISIBLE);
			noneText2.setVisibility(View.INVISIBLE);
			contacts = new ArrayList<MesContacts>();
			contacts = MesMsgManager.getInstance().getAllontactByMan();
			for (int i = 0; i < contacts.size(); i++) {
				adapter.contacts.add(contacts.get(i));
				adapter.checkedStates.add(false);
				uids.add(contacts.get(i).getUserId());
			}

		} else {
			noneImage.setVisibility(View.VISIBLE);
			noneText1.setVisibility(View.VISIBLE);
			noneText2.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();

		backButton = (Button) findViewById(R.id.back_btn);
		editorText = (TextView) findViewById(R.id.contact_editor);
		allCheckText = (TextView) findViewById(R.id.contact_allcheck_text);
		deleteText = (TextView) findViewById(R.id.contact_delete_text);
		allCheckBox = (CheckBox) findViewById(R.id.contact_allcheck_ck);
		editLayout = (RelativeLayout) findViewById(R.id.chat_contacts_editlayout);

		allCheckLayout = (LinearLayout) findViewById(R.id.contact_allcheck_layout);
		massLayout = (LinearLayout) findViewById(R.id.chat_contacts_mass_layout);

		contactList = (ListView) findViewById(R.id.chat_contacts_listView);
		// The fade-in wrapper needs setAbsListView before it is set as the list's adapter. Data
		// changes still go through the inner adapter's notifyDataSetChanged.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(contactList);
		contactList.setAdapter(animAdapter);

		contactList.setOnItemClickListener(new ServantLinkmanItemClickListener(this));
		backButton.setOnClickListener(this);
		massLayout.setOnClickListener(this);
		editorText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		allCheckText.setOnClickListener(this);
		allCheckLayout.setOnClickListener(this);

		allCheckBox.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// Entering edit mode only shows the edit bar. Leaving it clears every checked state, the
		// select-all box and selectedCount, so the next edit session starts empty.
		case R.id.contact_editor:
			if (editLayout.getVisibility() == View.GONE) {
				editorText.setText("取消");
				editing = true;// 当前进入编辑模式
				editLayout.setVisibility(View.VISIBLE);
			} else if (editLayout.getVisibility() == View.VISIBLE) {
				CommonUtils.logEvent(this, "联系人编辑按钮点击成功");
				allCheckText.setText("全选");
				editorText.setText("编辑");
				editing = false;// 当前不进入编辑模式
				editLayout.setVisibility(View.GONE);
				// 全部变成未选择
				allCheckBox.setChecked(false);// 全选框不被选中
				for (int position = 0; position < adapter.contacts.size(); position++) {
					adapter.checkedStates.set(position, false);
				}
				selectedCount = 0;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.contact_delete_text:
			// The selection snapshot is rebuilt from scratch so that rows checked in an earlier
			// attempt don't linger in selectedContacts or checkedStates.
			selectedIds = "";// 要删除的id置空
			selectedContacts.removeAll(selectedContacts);
			checkedStates.removeAll(checkedStates);
			for (int position = 0; position < adapter.contacts.size(); position++) {
				if (adapter.checkedStates.get(position)) {
					selectedIds += adapter.contacts.get(position).getUserId() + ",";
					selectedContacts.add(adapter.contacts.get(position));
					checkedStates.add(adapter.checkedStates.get(position));
				}
			}
			// An empty selection gets a toast that depends on whether any contacts exist.
			if (selectedIds.equals("")) {
				if (adapter.contacts.size() > 0) {
					CommonUtils.showToast(this, "请选择您要删除的联系人！");
				} else {
					CommonUtils.showToast(this, "您还没有联系人，快去嗨聊吧！");
				}
				return;
			} else if (("," + selectedIds).contains("," + SystemConfigManager.getInstance().HL_SEVESER_ID + ",")) {
				CommonUtils.showToast(mContext, "对不起，您不能从联系人中删除客服！");
				return;
			}
			// A final copy, so the confirm listener keeps the ids as they were when the dialog
			// opened.
			final String tempSelectedIds = selectedIds;
			final PromptDialog deleteDialog = new PromptDialog(this, "温馨提示", "确认删除联系人？");
			deleteDialog.setSureText("确定");
			deleteDialog.setCancelText("取消");
			deleteDialog.setSureListener(new ServantLinkmanConfirmClickListener(this, tempSelectedIds, deleteDialog));
			deleteDialog.show();
			break;
		case R.id.contact_allcheck_text:
			// The deselect branch lowers selectedCount once per contact, so a full selection of n
			// goes from n to 0.
			if (allCheckBox.isChecked()) {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int position = 0; position < adapter.contacts.size(); position++) {
					selectedCount--;
					adapter.checkedStates.set(position, false);
				}
			} else {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int position = 0; position < adapter.contacts.size(); position++) {
					adapter.checkedStates.set(position, true);
				}
				selectedCount = adapter.contacts.size();
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.contact_allcheck_ck:
			// A CheckBox toggles itself before its click listener runs, so isChecked here is
			// already the new state. That is why these branches are the reverse of those for the
			// text and the layout.
			if (allCheckBox.isChecked()) {
				allCheckBox.setChecked(true);
				allCheckText.setText("全不选");
				for (int position = 0; position < adapter.contacts.size(); position++) {
					adapter.checkedStates.set(position, true);
				}
				selectedCount = adapter.contacts.size();
			} else {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int position = 0; position < adapter.contacts.size(); position++) {
					selectedCount--;
					adapter.checkedStates.set(position, false);
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.contact_allcheck_layout:
			// Clicking the whole select-all row acts like the "select all" text.
			if (allCheckBox.isChecked()) {
				allCheckText.setText("全选");
				allCheckBox.setChecked(false);
				for (int position = 0; position < adapter.contacts.size(); position++) {
					selectedCount--;
					adapter.checkedStates.set(position, false);
				}
			} else {
				allCheckText.setText("全不选");
				allCheckBox.setChecked(true);
				for (int position = 0; position < adapter.contacts.size(); position++) {
					adapter.checkedStates.set(position, true);
				}
				selectedCount = adapter.contacts.size();
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.chat_contacts_mass_layout:
			if (editing) {
				CommonUtils.showToast(ServantLinkmanActivity.this, "您退出编辑模式,才可以使用此功能！");
			} else if (adapter.contacts.size() == 0) {
				CommonUtils.showToast(ServantLinkmanActivity.this, "您还没有联系人,暂时无法使用群发功能!");
			} else {
				Intent intent = new Intent(this, GroupSendMessageAvtivity.class);
				// The group-send screen gets the current uids list, which reflects any deletions
				// made on this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putStringArrayListExtra("uids", uids);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Snapshot from the last delete click: the contacts chosen for deletion and their checked
	 * flags, all of them true. removeDeletedContacts relies on both.
	 */
	List<MesContacts> selectedContacts = new ArrayList<MesContacts>();
	List<Boolean> checkedStates = new ArrayList<Boolean>();

	/**
	 * The result goes to ContactDeleteListener, which is built with this activity.
	 */
	public final void deleteContact(String dstid) {
		ContactDeleteReq contactDeleteReq = new ContactDeleteReq(dstid);
		MesDataManager.getInstance().requestData(this, contactDeleteReq, ContactDeleteResp.class,
				new ContactDeleteListener(ServantLinkmanActivity.this));
	}

	public final void openChat(String dstid, String userName) {
		// id为1或客服时直接开启聊天
		if (dstid.equals("1") || dstid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
			if (dstid.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
				CommonUtils.logEvent(mContext, "点击联系人列表客服开聊按钮");
			}
			MesMsgManager.getInstance().startChat(dstid);
		} else {
			GetChatInfoReq chatInfoReq = new GetChatInfoReq(dstid, userName);
			MesDataManager.getInstance().requestData(this, chatInfoReq, GetChatInfoResp.class,
					new ChatInfoListener(ServantLinkmanActivity.this, dstid));
		}
	}

	/** 登录环信 **/
	static void loginHuanxin(String dstid) {
		// The callback carries dstid so the chat can be set up for that contact once the login
		// call reports back.
		MesMsgManager.getInstance().logintoHuanxin(new InitTalkCallback(dstid));
	}

	/** 取消选中一项，原先全选时取消全选框 **/
	static void onItemUnchecked(ServantLinkmanActivity activity) {
		// Checked before decrementing. With 5 contacts and all 5 selected, unchecking one clears
		// the select-all box and leaves the count at 4.
		if (activity.selectedCount == activity.adapter.contacts.size()) {
			activity.allCheckBox.setChecked(false);
			activity.allCheckText.setText("全选");
		}
		activity.selectedCount--;
		activity.adapter.notifyDataSetChanged();
	}

	/** 选中一项，全部选中时勾选全选框 **/
	static void onItemChecked(ServantLinkmanActivity activity) {
		// Checked before incrementing. With 4 of 5 selected, this check completes the set, so the
		// select-all box is ticked and the count becomes 5.
		if (activity.selectedCount == activity.adapter.contacts.size() - 1) {
			activity.allCheckBox.setChecked(true);
			activity.allCheckText.setText("全不选");
		}
		activity.selectedCount++;
		activity.adapter.notifyDataSetChanged();
	}

	/** 删除选中的联系人并退出编辑模式 **/
	static void removeDeletedContacts(ServantLinkmanActivity activity) {
		for (int i = 0; i < activity.selectedContacts.size(); i++) {
			// Each contact's own delete() runs before its id is removed from uids.
			activity.selectedContacts.get(i).delete();
			activity.uids.remove(activity.selectedContacts.get(i).getUserId());
		}
		activity.adapter.contacts.removeAll(activity.selectedContacts);
		// The snapshot holds only true values, and removeAll drops every equal element. So every
		// checked flag is removed, leaving one false flag for each remaining contact.
		activity.adapter.checkedStates.removeAll(activity.checkedStates);
		activity.adapter.notifyDataSetChanged();
		activity.editLayout.setVisibility(View.GONE);
		activity.allCheckBox.setChecked(false);
		activity.allCheckText.setText("全选");
		activity.editorText.setText("编辑");
		activity.editing = false;
		activity.selectedCount = 0;
		activity.selectedIds = "";
		// Clears the snapshot so that a later delete click starts from an empty selection.
		activity.selectedContacts.removeAll(activity.selectedContacts);
		activity.checkedStates.removeAll(activity.checkedStates);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes rows on return from chat or group-send screens; the lists themselves aren't
		// reloaded.
		adapter.notifyDataSetChanged();
	}
}

/*
 * Member-side conversation list, built like the servant one but with its own adapter, swipe-menu
 * creator, listeners and avatar image options. initViews assigns every view field and the adapter
 * chain; it runs in createView and again in onActivityCreated, before the recent chats are loaded
 * and listeners attached. openChat routes "1" and the service ID to a direct chat after any needed
 * login. Everyone else goes through a chat-info request that carries the caller's from and
 * isMatching values.
 */
package com.game.hl.chat2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.game.hl.R;
import com.game.hl.chatmore.BaseFragment;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.GetChatInfoResp;
import com.game.hl.entity.requestBean.GetChatInfoReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.manager.SystemConfigManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.ConfirmDialog;
import com.game.hl.view.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public final class UserChatFragment extends BaseFragment{

	List<ApplicationInfo> installedApps;
	
	SwipeMenuListView contactList;
	UserConversationAdapter adapter;
	/**
	 * Rounded corners of radius 200, disk cache only, RGB_565 and power-of-two downsampling; a
	 * missing URI shows talk_pic_user.
	 */
	DisplayImageOptions avatarOptions;
    private ImageView emptyImage;
	private TextView emptyText1,emptyText2;
	private TextView contactButton;
	private RelativeLayout titleLayout;
	
	static Boolean loaded = false;
	
	// 90dp converted to pixels
	static int getMenuItemWidth(UserChatFragment fragment){
		// Same width as the servant list: at density 2, 90dp is 180 px, truncated to int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, fragment.getHostResources().getDisplayMetrics());
	}

	@SuppressLint("WrongViewCast")
	private void initViews(View root){
		// Each call builds new options, a new UserConversationAdapter and a new animation wrapper,
		// so the list's adapter is whatever the latest call installed.
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.talk_pic_user)
		.displayer(new RoundedBitmapDisplayer(200))
		.cacheInMemory(false).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		// Queried again on every initViews call, with no extra flags.
		installedApps = getHostActivity().getPackageManager().getInstalledApplications(0);
		adapter = new UserConversationAdapter(this,getHostActivity());
		contactList = (SwipeMenuListView) root.findViewById(R.id.chat_contacts_listView);
		titleLayout = (RelativeLayout) root.findViewById(R.id.title_layout);
		emptyImage = (ImageView) root.findViewById(R.id.none_image);
		emptyText1 = (TextView) root.findViewById(R.id.none_text1);
		emptyText2 = (TextView) root.findViewById(R.id.none_text2);
		contactButton = (TextView) root.findViewById(R.id.frag_chat_contact);
		// The list is given the fade-in wrapper, which needs its list view before setAdapter.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(contactList);
        contactList.setAdapter(animationAdapter);
		ChatListMenuCreator menuCreator = new ChatListMenuCreator(this);
		contactList.setMenuCreator(menuCreator);
	}
	
	/**
	 * Asks before deleting the conversation at position. DeleteConversationListener receives the
	 * position and the dialog.
	 */
	static void showDeleteDialog(UserChatFragment fragment, int position){
		ConfirmDialog dialog = new ConfirmDialog(fragment.getHostActivity(), "温馨提示", "确认删除聊天记录吗？");
		dialog.setConfirmText("确定");
		dialog.setCancelText("点错了");
		dialog.setOnConfirmListener(new DeleteConversationListener(fragment, position, dialog));
		dialog.show();
	}
	
	/**
	 * Package-level route into the private loginHuanxin, which uses TalkInitCallback where the
	 * servant side uses StartChatCallback.
	 */
	static void loginAndChat(UserChatFragment fragment, String contactID){
		fragment.loginHuanxin(contactID);
	}
	
	private void loginHuanxin(String contactID){
		MesMsgManager.getInstance().logintoHuanxin(new TalkInitCallback(this, contactID));
	}

	/**
	 * A no-op until initViews has made the adapter. With no recent chats, the adapter keeps its
	 * old conversations and only the empty-state views turn visible.
	 */
	public void refreshList(){
		if(adapter != null){
			if(MesMsgManager.getInstance().loadConversationsWithRecentChat().size() > 0){
				emptyImage.setVisibility(View.INVISIBLE);
				emptyText1.setVisibility(View.INVISIBLE);
				emptyText2.setVisibility(View.INVISIBLE);
				adapter.conversations = MesMsgManager.getInstance().loadConversationsWithRecentChat();
			}else{
				emptyImage.setVisibility(View.VISIBLE);
				emptyText1.setVisibility(View.VISIBLE);
				emptyText2.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs initViews a second time with getRootView(). The adapter filled below and the list
		// that receives the listeners are the ones from this call.
		initViews(getRootView());
		if(MesMsgManager.getInstance().loadConversationsWithRecentChat().size() > 0){
			emptyImage.setVisibility(View.INVISIBLE);
			emptyText1.setVisibility(View.INVISIBLE);
			emptyText2.setVisibility(View.INVISIBLE);
			adapter.conversations = MesMsgManager.getInstance().loadConversationsWithRecentChat();
			adapter.notifyDataSetChanged();
		}else{
			emptyImage.setVisibility(View.VISIBLE);
			emptyText1.setVisibility(View.VISIBLE);
			emptyText2.setVisibility(View.VISIBLE);
		}

		contactList.setOnItemClickListener(new ContactItemClickListener(this));
    	contactButton.setOnClickListener(new LinkmanButtonListener(this));
		contactList.setOnMenuItemClickListener(new ContactMenuItemListener(this));
		contactList.setOnSwipeListener(new NoOpLoaderCallbacks());
		contactList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
		
		titleLayout.setOnClickListener(new BackToTopClickListener(this));
		
	}
	
	public void openChat(final String contactID, final String from, final boolean isMatching){
		// "1" and the service ID never reach the chat-info request. When logged in they open at
		// once, and only the service ID is logged as an analytics event; when not logged in,
		// loginHuanxin runs instead.
		if (contactID.equals("1") || contactID.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)) {
			if(EMChat.getInstance().isLoggedIn()){
				if(contactID.equals(SystemConfigManager.getInstance().HL_SEVESER_ID)){
					CommonUtils.logEvent(getHostActivity(), "点击客服列表");
				}
				MesMsgManager.getInstance().startChat(contactID);
			} else {
				loginHuanxin(contactID);
			}
		} else {
			MesContacts contact = MesMsgManager.getInstance().getContactByUid(contactID);
			// from becomes the request's second field, where ServantChatFragment always sends "2".
			// isMatching goes only to ChatInfoListener, along with the stored contact.
			MesDataManager.getInstance().requestData(getHostActivity(), new GetChatInfoReq(contactID,from), GetChatInfoResp.class, new ChatInfoListener(this, contactID, contact, isMatching));
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are ignored; initViews
		// then wires the root before it is returned.
		View rootView = inflater.inflate(R.layout.fragment_userchat_list, null);
		initViews(rootView);
		return rootView;
	}
}

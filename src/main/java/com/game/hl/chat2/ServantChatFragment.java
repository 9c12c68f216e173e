/*
 * Servant-side conversation list. createView builds the views and wraps a
 * ServantConversationAdapter in a fade-in animation adapter with swipe menus. onViewCreated fills
 * the adapter from MesMsgManager's recent chats and attaches the click, long-click, swipe-menu and
 * title listeners. openChat opens a chat directly for the contacts "1" and the service ID, logging
 * in first if needed, and requests chat info for anyone else. Static helpers expose the menu
 * width, the delete confirmation and the private login path to code that holds a fragment
 * reference.
 */
package com.game.hl.chat2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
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

import java.util.List;

public final class ServantChatFragment extends BaseFragment{

	/**
	 * Filled in createView from the package manager with no extra flags.
	 */
	List<ApplicationInfo> installedApps;
	
	SwipeMenuListView contactList;
	ServantConversationAdapter adapter;
	private ImageView emptyImage;
	private TextView emptyText1,emptyText2;
	private TextView contactButton;
	private RelativeLayout titleLayout;
	
	static Boolean loaded = false;
	
	// 90dp converted to pixels
	static int getMenuItemWidth(ServantChatFragment fragment){
		// Truncated, not rounded: at density 2.625 the 236.25 px result becomes 236.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, fragment.getHostResources().getDisplayMetrics());
	}
	
	static void showDeleteDialog(ServantChatFragment fragment, int position){
		ConfirmDialog dialog = new ConfirmDialog(fragment.getHostActivity(), "温馨提示", "确认删除聊天记录吗？");
		dialog.setConfirmText("确定");
		dialog.setCancelText("点错了");
		dialog.setOnConfirmListener(new ServantDeleteConversationListener(fragment, position, dialog));
		dialog.show();
	}
	
	static void loginAndChat(ServantChatFragment fragment, String contactID){
		fragment.loginHuanxin(contactID);
	}
	
	private void loginHuanxin(String contactID){
		MesMsgManager.getInstance().logintoHuanxin(new StartChatCallback(this, contactID));
	}

	/**
	 * Does nothing until createView has made the adapter. With no recent chats,
	 * adapter.conversations keeps its old list, which is still redrawn; only the empty-state views
	 * change.
	 */
	public void refreshList(){
		if(adapter != null){
			// The recent-chat list is loaded twice, once for the size check and again for the
			// assignment.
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Relies on createView having already assigned the adapter and views. Unlike refreshList
		// it has no null check, and it notifies the adapter only when there are chats.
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
		contactButton.setOnClickListener(new LinkmanClickListener(this));
		contactList.setOnItemClickListener(new ConversationItemClickListener(this));
		contactList.setOnMenuItemClickListener(new SwipeMenuItemListener(this));
		contactList.setOnSwipeListener(new EmptyLoadCompleteListener());
		contactList.setOnItemLongClickListener(new ConversationLongClickListener(this));
		titleLayout.setOnClickListener(new ListTopClickListener(this));
	}
	
	public void openChat(final String contactID){
		// "1" and the configured service ID skip the chat-info request and open a chat through
		// MesMsgManager, but only when the chat client is logged in; otherwise the login path
		// runs. Only the service ID logs the analytics event.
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
			// Every other contact gets a chat-info request with a fixed "2" as its second field,
			// where UserChatFragment passes its caller's from. The stored contact goes with the ID
			// to ServantChatInfoListener.
			MesDataManager.getInstance().requestData(getHostActivity(), new GetChatInfoReq(contactID,"2"), GetChatInfoResp.class, new ServantChatInfoListener(this, contactID, contact));
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null parent, the root's own layout_ attributes are not applied.
		View rootView = inflater.inflate(R.layout.fragment_servantchat_list, null);
		installedApps = getHostActivity().getPackageManager().getInstalledApplications(0);
		emptyImage = (ImageView) rootView.findViewById(R.id.none_image);
		emptyText1 = (TextView) rootView.findViewById(R.id.none_text1);
		emptyText2 = (TextView) rootView.findViewById(R.id.none_text2);
		contactButton = (TextView) rootView.findViewById(R.id.frag_chat_contact);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		
		getHostActivity();
		adapter = new ServantConversationAdapter(this);
		
		contactList = (SwipeMenuListView)rootView.findViewById(R.id.chat_contacts_listView);
		
		// The list is given the fade-in wrapper rather than the adapter itself, and the wrapper
		// must know its list view before it is set.
		com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter animationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(contactList);
        contactList.setAdapter(animationAdapter);
		
		SwipeMenuCreator menuCreator = new SwipeMenuCreator(this);
		contactList.setMenuCreator(menuCreator);
		return rootView;
	}
}

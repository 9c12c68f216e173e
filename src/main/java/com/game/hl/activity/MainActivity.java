package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.game.hl.R;
import com.game.hl.chat2.MeFragment;
import com.game.hl.chat2.ServantMeFragment;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.GetManyServantBaseInfoResp;
import com.game.hl.entity.reponseBean.GetManyUserBaseInfoResp;
import com.game.hl.entity.requestBean.GetManyServantBaseInfoReq;
import com.game.hl.entity.requestBean.GetManyUserBaseInfoReq;
import com.game.hl.manager.MainTabManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.view.normal.MesRadioGroup;

/**
 * The main screen: the tab host of the logged-in account. Its tabs are Chat, Orders (servant UI
 * only), Find and Me; MainTabManager gives the fragment of each tab (UserChatFragment or
 * ServantChatFragment, ServantOrderFragment, FindFragment, MeFragment or ServantMeFragment by the
 * user's isUserUi). The badges show the unread chat messages, the waiting orders and the unread
 * wallet notices, and follow the incoming IM messages (MesMsgManager stores them and opens
 * AcceptOrderActivity for a new order). A chat login refused with 401 (the session ended
 * elsewhere) is a forced logout.
 *
 * Extras: "uids" (comma-separated uids of the contacts just loaded: their names and heads are
 * fetched), "isfirstRegister" (a new account starts on the Find tab).
 */
public class MainActivity extends BaseActivity {

	/** Badge of the chat tab, for updateBadges. */
	public static final String BADGE_CHAT = "1";
	/** Badge of the orders tab. */
	public static final String BADGE_ORDER = "2";
	/** Badge of the me tab. */
	public static final String BADGE_ME = "4";

	MesRadioGroup tabGroup;
	RadioButton chatButton;
	RadioButton orderButton;
	RadioButton findButton;
	RadioButton meButton;
	TextView chatBadge;
	TextView orderBadge;
	View meBadge;
	/** Id of the tab on screen (one of the main_*_Btn ids), 0 before the first. */
	int currentTab;
	boolean servantUi;
	private final Handler handler = new Handler();
	private final MainEventListener eventListener = new MainEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		servantUi = "2".equals(MesUser.getInstance().getIsUserUi());
		MainTabManager.getInstance().clear();
		MainTabManager.getInstance().init(this);

		tabGroup = (MesRadioGroup) findViewById(R.id.main_tab_group);
		chatButton = (RadioButton) findViewById(R.id.main_chat_Btn);
		orderButton = (RadioButton) findViewById(R.id.main_order_Btn);
		findButton = (RadioButton) findViewById(R.id.main_find_Btn);
		meButton = (RadioButton) findViewById(R.id.main_me_Btn);
		chatBadge = (TextView) findViewById(R.id.main_chat_badge);
		orderBadge = (TextView) findViewById(R.id.main_order_badge);
		meBadge = findViewById(R.id.main_me_badge);
		findViewById(R.id.main_order_tab).setVisibility(servantUi ? View.VISIBLE : View.GONE);
		tabGroup.setSelectListener(new MainTabListener(this));

		loadContactInfo(getIntent().getStringExtra("uids"));
		EMChatManager.getInstance().registerEventListener(eventListener);

		boolean firstRegister = getIntent().getBooleanExtra("isfirstRegister", false);
		RadioButton first = firstRegister ? findButton : chatButton;
		first.setChecked(true);
		if (currentTab == 0) {
			selectTab(this, first.getId());
		}
		refreshTabs(false);
	}

	/** Shows the fragment of tab id (a main_*_Btn id), hiding the one shown before. */
	public static void selectTab(MainActivity activity, int id) {
		Fragment fragment = MainTabManager.getInstance().getFragmentByIndex(id);
		if (fragment == null || activity.isFinishing()) {
			return;
		}
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment shown = activity.currentTab == 0 ? null
				: MainTabManager.getInstance().getFragmentByIndex(activity.currentTab);
		if (shown != null && shown != fragment && shown.isAdded()) {
			transaction.hide(shown);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.main_content, fragment);
		}
		transaction.commitAllowingStateLoss();
		activity.currentTab = id;
		RadioButton button = (RadioButton) activity.findViewById(id);
		if (button != null && !button.isChecked()) {
			button.setChecked(true);
		}
	}

	/**
	 * Counts again what the badges show: unread chat messages, waiting orders (servant) and
	 * unread notices of the "me" page. With reselect the tab on screen is shown again.
	 */
	public void refreshTabs(boolean reselect) {
		int unread = EMChat.getInstance().isLoggedIn() ? EMChatManager.getInstance().getUnreadMsgsCount() : 0;
		setCount(chatBadge, unread);
		setCount(orderBadge, servantUi ? MesMsgManager.getInstance().requestConversation.size() : 0);
		MesMsgManager manager = MesMsgManager.getInstance();
		// the notices the "me" page marks: cash-outs and authentication (servant), top-ups and cash backs (user)
		int notices = servantUi ? manager.getCashConversation.size() + manager.verifySucConversation.size()
				: manager.getRightUnReadNum();
		updateBadges(notices > 0, BADGE_ME);
		if (reselect && currentTab != 0) {
			selectTab(this, currentTab);
		}
	}

	/** Shows or hides the badge of one tab (BADGE_CHAT, BADGE_ORDER or BADGE_ME). */
	public void updateBadges(boolean show, String tab) {
		View badge = BADGE_CHAT.equals(tab) ? chatBadge : BADGE_ORDER.equals(tab) ? orderBadge
				: BADGE_ME.equals(tab) ? meBadge : null;
		if (badge != null) {
			badge.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	private void setCount(TextView badge, int count) {
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** A message came in: the badges are counted again, the chat badge once more a moment later. */
	void onMessageEvent() {
		refreshTabs(false);
		handler.postDelayed(new DelayedShowRunnable(this, EMChat.getInstance().isLoggedIn()
				&& EMChatManager.getInstance().getUnreadMsgsCount() > 0), 500);
	}

	/**
	 * Fetches the names, heads and levels of the given contacts (a servant's contacts are users,
	 * a user's are servants, with their labels) into the stored contacts.
	 */
	private void loadContactInfo(String uids) {
		if (uids == null || uids.trim().length() == 0) {
			return;
		}
		if (servantUi) {
			MesDataManager.getInstance().requestData(this, new GetManyUserBaseInfoReq(uids),
					GetManyUserBaseInfoResp.class, new ContactUserInfoListener(this));
		} else {
			MesDataManager.getInstance().requestData(this, new GetManyServantBaseInfoReq(uids),
					GetManyServantBaseInfoResp.class, new ContactServantInfoListener(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		loadContactInfo(intent.getStringExtra("uids"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MesUser user = MesUser.getInstance();
		if (!"2".equals(user.getUser_type()) && "1".equals(user.getState())) {
			// A user account in state "1" is logged out (as at the start).
			CommonUtils.handleForcedLogout(this);
			return;
		}
		if (!EMChat.getInstance().isLoggedIn() && user.getToken() != null && user.getToken().length() > 0) {
			MesMsgManager.getInstance().logintoHuanxin(new MainLoginCallback(this));
		}
		refreshTabs(false);
		// The Me tab is kept while another screen is on top: it shows again what that screen changed.
		MeFragment me = MainTabManager.getInstance().getmeFragment();
		if (me != null && me.getView() != null) {
			me.updateViews();
		}
		ServantMeFragment me2 = MainTabManager.getInstance().getServantMeFragment();
		if (me2 != null && me2.getView() != null) {
			me2.refreshUserInfo();
		}
	}

	@Override
	public void onDestroy() {
		EMChatManager.getInstance().unregisterEventListener(eventListener);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

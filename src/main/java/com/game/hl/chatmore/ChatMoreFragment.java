/*
 * Builds the "more" panel of a chat screen, whose button labels, images and click actions depend
 * on the stored contact row for the partner and on the current user's UI flag. createView loads
 * that row, binds the buttons to onClick and starts the gift countdown. onClick opens confirmation
 * dialogs or pay flows whose small listener classes in this package call back into the
 * package-private fields userId, blacklistButton and countdownText. newInstance must set userId
 * before the view is created, because the database lookup and every action key on it.
 */
package com.game.hl.chatmore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.ComplainActivity;
import com.game.hl.activity.ImpressEvaluationActivity;
import com.game.hl.activity.ServantRemarkNameAcitivty;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.GiveFreeTimeResp;
import com.game.hl.entity.requestBean.GiveFreeTimeReq;
import com.game.hl.manager.BuyGoodManager;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.game.hl.view.normal.PromptDialog;
import com.orm.query.Select;

public final class ChatMoreFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * newInstance keeps one fragment here and reuses it for every conversation.
	 */
	private static ChatMoreFragment instance;
	
	/**
	 * Read directly by the listener classes; stays "" until newInstance sets it.
	 */
	String userId = "";
	private String userName = "";
	
	private RelativeLayout remarkLayout;
	
	TextView countdownText;
	private Button talkAgainButton;
	private Button remarkButton;
	/**
	 * The block and unblock listeners swap this button's background once their server call
	 * succeeds.
	 */
	Button blacklistButton;
	private Button cleanButton;
	private Button complainButton;
	
	private GiveTimeCountDownTimer countDownTimer;
	
	/**
	 * Loaded in createView and read again by onClick; it is dereferenced without a null check, so
	 * a row for userId and the logged-in user must exist.
	 */
	private MesContacts contacts;
	
	public ChatMoreFragment() {
	}

	/**
	 * Concatenating with "" stores a null argument as the text "null".
	 */
	private ChatMoreFragment(String userId, String userName) {
		this.userId = "" + userId;
		this.userName = "" + userName;
	}
	
	/**
	 * The first call creates the fragment; later calls only overwrite the ids on that same object
	 * and return it, so an already attached instance switches partner too.
	 */
	public static ChatMoreFragment newInstance(String userId, String userName) {
		if (instance == null) {
			instance = new ChatMoreFragment(userId, userName);
		}
		instance.userId = "" + userId;
		instance.userName = "" + userName;
		return instance;
	}
	
	/**
	 * Starts a timer for the time left until the contact's endTime, read in seconds; an endTime of
	 * 0 starts nothing, and any exception, such as a missing row, is printed and swallowed.
	 */
	private void startCountdown() {
		try {
			MesContacts contacts = (MesContacts) new Select().from(MesContacts.class).
				where("userId = ?", userId).and("mineId = ?", PrefUtils.getString("user_id"))
				.executeSingle();
			
			long nowTime = System.currentTimeMillis() / 1000;
			
			long countDownTime = contacts.endTime;
			
			// Both times are floored to the whole minute before subtracting: endTime 1000 becomes
			// 960, now 900 stays 900, so 60 seconds remain and the timer runs 60000 ms.
			if (countDownTime != 0) {
				countDownTime = countDownTime - (countDownTime % 60);
				nowTime = nowTime - (nowTime % 60);
				countDownTime = countDownTime - nowTime;
				countDownTimer = new GiveTimeCountDownTimer(this, countDownTime * 1000);
				countDownTimer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancelling first keeps an older timer from also writing into countdownText.
	 */
	public final void resetCountdown() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		startCountdown();
	}
	
	@Override
	protected final View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root view's layout_ attributes are not applied.
		View view = inflater.inflate(R.layout.fragment_chat_more, null);
		
		contacts = (MesContacts) new Select().from(MesContacts.class).
				where("userId = ?", userId).and("mineId = ?", 
						PrefUtils.getString("user_id")).executeSingle();
		
		remarkLayout = (RelativeLayout) view.findViewById(R.id.layout_remark);
		view.findViewById(R.id.layout_blacklist);
		countdownText = (TextView) view.findViewById(R.id.tvLeft);
		talkAgainButton = (Button) view.findViewById(R.id.btnTalkAgain);
		remarkButton = (Button) view.findViewById(R.id.btnRemark);
		blacklistButton = (Button) view.findViewById(R.id.btnBlack);
		cleanButton = (Button) view.findViewById(R.id.btnClean);
		complainButton = (Button) view.findViewById(R.id.btnComplain);
		talkAgainButton.setOnClickListener(this);
		remarkButton.setOnClickListener(this);
		blacklistButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		complainButton.setOnClickListener(this);
		
		// With no chat type the user's UI flag decides: "2" shows remark, block or unblock, and
		// the 5-minute gift; otherwise the button shows the evaluate image. Chat type "2" gets the
		// first set regardless of the flag, and any other type gets the evaluate image.
		if (contacts.getChat_user_type() == null || 
				contacts.getChat_user_type().equals("")) {
			if (MesUser.getInstance().getIsUserUi().equals("2")) {
				remarkLayout.setVisibility(View.VISIBLE);
				
				if (MesMsgManager.getInstance().getBlackPeople(userId)) {
					blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist_cannel);
				} else {
					blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist);
				}
			} else {
				blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_evaluate);
			}
			
			if (MesUser.getInstance().getIsUserUi().equals("2")) {
				talkAgainButton.setText("赠送5分钟");
			}
		} else if (contacts.getChat_user_type().equals("2")) {
			remarkLayout.setVisibility(View.VISIBLE);
			
			if (MesMsgManager.getInstance().getBlackPeople(userId)) {
				blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist_cannel);
			} else {
				blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_blacklist);
			}
			
			talkAgainButton.setText("赠送5分钟");
		} else {
			blacklistButton.setBackgroundResource(R.drawable.chat_btn_more_evaluate);
		}
		
		// Prepares the pay manager that the talk-again branches of onClick call startPay on.
		BuyGoodManager.getInstance().init(getActivity());
		
		// Runs last so countdownText is already bound when the timer's first tick writes to it.
		resetCountdown();
		return view;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops the ticks from writing into the text after the fragment is destroyed.
		if (countDownTimer != null) {
    		countDownTimer.cancel();
    	}
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTalkAgain:
			// Follows the same branch order as createView, so the action matches the label set
			// there.
			if (contacts.getChat_user_type() == null || 
					contacts.getChat_user_type().equals("")) {
				if (MesUser.getInstance().getIsUserUi().equals("2")) {
					// Here the gift flag comes from MesMsgManager's contact, while the chat-type
					// "2" branch reads the row cached in createView; "1" allows a gift and
					// GiveFreeTimeListener sets it to "0".
					if (MesMsgManager.getInstance().getContactByUid(userId).getGive_time().equals("1")) {
						giveFreeTime();
					} else {
						Toast.makeText(getActivity(), "当前不可以赠送", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Users without flag "2" pay to continue the talk instead of gifting time.
					BuyGoodManager.getInstance().startPay(userId, new TalkAgainPayCallback(this));
				}
			} else if (contacts.getChat_user_type().equals("2")) {
				if (contacts.getGive_time().equals("1")) {
					giveFreeTime();
				} else {
					Toast.makeText(getActivity(), "当前不可以赠送", Toast.LENGTH_SHORT).show();
				}
			} else {
				BuyGoodManager.getInstance().startPay(userId, new TalkAgainPayCallbackAlt(this));
			}
			
			break;
		case R.id.btnRemark:
			if (userId.equals(MesUser.getInstance().getUid())) {
				CommonUtils.showToast(getActivity(), "不能对自己进行备注");
				break;
			}
			
			Intent intent = new Intent(getActivity(), ServantRemarkNameAcitivty.class);
			
			intent.putExtra("uid", userId);
				
			// Started from the host activity, so the result with request code 100 arrives at the
			// activity, not at this fragment.
			getActivity().startActivityForResult(intent, 100);
			
			break;
		// The same button blacklists or opens impression evaluation, matching the image createView
		// gave it.
		case R.id.btnBlack:
			if (contacts.getChat_user_type() == null || 
					contacts.getChat_user_type().equals("")) {
				if (MesUser.getInstance().getIsUserUi().equals("2")) {
					if (userId.equals(MesUser.getInstance().getUid())) {
						CommonUtils.showToast(getActivity(), "不能对自己进行黑名单操作");
						return;
					}
					
					// The stored block state picks the dialog text and whether the unblock or the
					// block listener runs on confirm.
					if (MesMsgManager.getInstance().getBlackPeople(userId)) {
				    	final PromptDialog dialog = new PromptDialog(getActivity(), 
				    			"提示", "是否解除拉黑" + userName);
				    	dialog.setSureText("确定");
				    	dialog.setCancelText("取消");
				    	dialog.setSureListener(new UnblockListener(this, dialog));
				    	dialog.show();
				    } else {
				    	final PromptDialog dialog = new PromptDialog(getActivity(), 
				    			"提示", "是否拉黑" + userName);
				    	dialog.setSureText("确定");
				    	dialog.setCancelText("取消");
				    	dialog.setSureListener(new BlockListener(this, dialog));
				    	dialog.show();
				    }
				} else {
					if (userId.equals(MesUser.getInstance().getUid())) {
						CommonUtils.showToast(getActivity(), "不能对自己进行印象的评价");
						return;
					}
					
					// Reuses the intent variable declared in the btnRemark case, which shares the
					// switch's scope.
					intent = new Intent();
					intent.setClass(getActivity(), ImpressEvaluationActivity.class);
					intent.putExtra("uid", userId);
					getActivity().startActivity(intent);
				}
			} else {
				if (contacts.getChat_user_type().equals("2")) {
					if (userId.equals(MesUser.getInstance().getUid())) {
						CommonUtils.showToast(getActivity(), "不能对自己进行黑名单操作");
						return;
					}
					
					if (MesMsgManager.getInstance().getBlackPeople(userId)) {
				    	final PromptDialog dialog = new PromptDialog(getActivity(), 
				    			"提示", "是否解除拉黑" + userName);
				    	dialog.setSureText("确定");
				    	dialog.setCancelText("取消");
				    	dialog.setSureListener(new UnblockAltListener(this, dialog));
				    	dialog.show();
				    } else {
				    	final PromptDialog dialog = new PromptDialog(getActivity(), 
				    			"提示", "是否拉黑" + userName);
				    	dialog.setSureText("确定");
				    	dialog.setCancelText("取消");
				    	dialog.setSureListener(new BlockAltListener(this, dialog));
				    	dialog.show();
				    }
				} else {
					if (userId.equals(MesUser.getInstance().getUid())) {
						CommonUtils.showToast(getActivity(), "不能对自己进行印象的评价");
						return;
					}
					
					intent = new Intent();
					intent.setClass(getActivity(), ImpressEvaluationActivity.class);
					intent.putExtra("uid", userId);
					getActivity().startActivity(intent);
				}
			}
			break;
		case R.id.btnClean:
			// ClearHistoryListener does the clearing only after the user confirms.
			final PromptDialog dialog = new PromptDialog(getActivity(), 
	    			"提示", "是否清除聊天记录");
	    	dialog.setSureText("确定");
	    	dialog.setCancelText("取消");
	    	dialog.setSureListener(new ClearHistoryListener(this, dialog));
	    	dialog.show();
	    	
			break;
		case R.id.btnComplain:
			if (userId.equals(MesUser.getInstance().getUid())) {
				CommonUtils.showToast(getActivity(), "不能对自己进行投诉");
				return;
			}
			
			intent = new Intent(getActivity(), ComplainActivity.class);
			intent.putExtra("uid", userId);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
		
		
	}

	/**
	 * Shows the loading dialog first; GiveFreeTimeListener closes it on both failure and finish.
	 */
	private void giveFreeTime() {
		setupFragment();
		MesDataManager.getInstance().requestData(
				getActivity(), new GiveFreeTimeReq(userId),
				GiveFreeTimeResp.class, new GiveFreeTimeListener(this));
	}
}

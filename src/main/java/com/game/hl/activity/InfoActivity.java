/*
 * Holds a settings screen whose rows toggle vibration, sound and speaker notices, plus two more
 * toggles that only show when MesUser's getIsUserUi returns "2". onCreate reads each stored value
 * from the MesUser singleton into the checkboxes, then attaches the checkbox listeners and the row
 * click handler. A row click flips its checkbox and writes the new value back to MesUser. The
 * first three rows also push it into the chat SDK's EMChatOptions, so chatOptions must be fetched
 * in onCreate before any click arrives.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.game.hl.R;
import com.game.hl.data.MesUser;
import com.game.hl.manager.MesMsgManager;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private RelativeLayout shockLayout,toneLayout,speakerLayout;
	private RelativeLayout acceptShockLayout,acceptToneLayout;
	private CheckBox shockCheck,toneCheck,speakerCheck,acceptShockCheck,acceptToneCheck;
	private TextView acceptShockText,acceptToneText;
	/**
	 * Fetched from EMChatManager in onCreate; onClick writes the vibrate, sound and speaker
	 * choices straight into it, so it is null until onCreate has run.
	 */
	public EMChatOptions chatOptions;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.shock:
			// Example: a checked box turns vibration off in both MesUser and chatOptions, then
			// unchecks itself; the tone and speaker cases follow the same pattern.
			if(shockCheck.isChecked()){
				MesUser.getInstance().setShake(false);
				chatOptions.setNoticedByVibrate(false);
				shockCheck.setChecked(false);
			}else{
				MesUser.getInstance().setShake(true);
				chatOptions.setNoticedByVibrate(true);
				shockCheck.setChecked(true);
			}
			 
			break;
		case R.id.tone:
			if(toneCheck.isChecked()){
				MesUser.getInstance().setWaring(false);
				chatOptions.setNoticeBySound(false);
				toneCheck.setChecked(false);
			}else{
				MesUser.getInstance().setWaring(true);
				chatOptions.setNoticeBySound(true);
				toneCheck.setChecked(true);
			}
			 
			break;
		case R.id.speaker:
			if(speakerCheck.isChecked()){
				MesUser.getInstance().setSpeaker(false);
				chatOptions.setUseSpeaker(false);
				speakerCheck.setChecked(false);
			}else{
				MesUser.getInstance().setSpeaker(true);
				chatOptions.setUseSpeaker(true);
				speakerCheck.setChecked(true);
			}
			break;
		case R.id.accept_shock:
			if(acceptShockCheck.isChecked()){
				MesUser.getInstance().setAcceptShake(false);
				acceptShockCheck.setChecked(false);
			}else{
				MesUser.getInstance().setAcceptShake(true);
				acceptShockCheck.setChecked(true);
			}
			break;
		case R.id.accept_tone:
			// The stored value runs opposite to the box: a checked box stores true while
			// unchecking itself, and onCreate shows the box unchecked when getAcceptWaring is
			// true.
			if(acceptToneCheck.isChecked()){
				MesUser.getInstance().setAcceptWaring(true);
				acceptToneCheck.setChecked(false);
			}else{
				MesUser.getInstance().setAcceptWaring(false);
				acceptToneCheck.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_set);
		
		chatOptions = EMChatManager.getInstance().getChatOptions();
		MesMsgManager.getInstance().setContext(this);
		backButton=(Button)findViewById(R.id.back_btn);
		shockLayout=(RelativeLayout)findViewById(R.id.shock);
		toneLayout=(RelativeLayout)findViewById(R.id.tone);
		speakerLayout=(RelativeLayout)findViewById(R.id.speaker);
		acceptShockLayout=(RelativeLayout)findViewById(R.id.accept_shock);
		acceptToneLayout=(RelativeLayout)findViewById(R.id.accept_tone);
		
		shockCheck=(CheckBox)findViewById(R.id.shock_ck);
		toneCheck=(CheckBox)findViewById(R.id.tone_ck);
		speakerCheck=(CheckBox)findViewById(R.id.speaker_ck);
		acceptShockCheck=(CheckBox)findViewById(R.id.accept_shock_ck);
		acceptToneCheck=(CheckBox)findViewById(R.id.accept_tone_ck);
		
		acceptShockText = (TextView) findViewById(R.id.accept_shock_tv);
		acceptToneText = (TextView) findViewById(R.id.accept_tone_tv);
		
		// getIsUserUi must not return null, since equals is called on its result. For any value
		// other than "2" both accept rows and their labels are hidden; for "2" only
		// acceptShockText is forced visible, and acceptToneText keeps the visibility its layout
		// gives it.
		if(!MesUser.getInstance().getIsUserUi().equals("2")){
			acceptShockLayout.setVisibility(View.GONE);
			acceptToneLayout.setVisibility(View.GONE);
			acceptShockText.setVisibility(View.GONE);
			acceptToneText.setVisibility(View.GONE);
		}else{
			acceptShockText.setVisibility(View.VISIBLE);
		}
		
		// The initial states are set before any listener is attached further down, so loading them
		// fires no listener.
		if(MesUser.getInstance().getShake()){
			shockCheck.setChecked(true);
		}else{
			shockCheck.setChecked(false);
		}
		
		if(MesUser.getInstance().getWaring()){
			toneCheck.setChecked(true);
		}else{
			toneCheck.setChecked(false);
		}
		
		if(MesUser.getInstance().getSpeaker()){
			speakerCheck.setChecked(true);
		}else{
			speakerCheck.setChecked(false);
		}
		
		if(MesUser.getInstance().getAcceptShake()){
			acceptShockCheck.setChecked(false);
		}else{
			acceptShockCheck.setChecked(true);
		}
		
		if(MesUser.getInstance().getAcceptWaring()){
			acceptToneCheck.setChecked(false);
		}else{
			acceptToneCheck.setChecked(true);
		}
		
		// The first three listeners get this activity; the two accept listeners are built without
		// it.
		InfoVibrateCheckListener shockListener = new InfoVibrateCheckListener(this);
		InfoSoundCheckListener toneListener = new InfoSoundCheckListener(this);
		InfoSpeakerCheckListener speakerListener = new InfoSpeakerCheckListener(this);
		InfoAcceptShakeCheckListener acceptShockListener = new InfoAcceptShakeCheckListener();
		InfoAcceptWaringCheckListener acceptWaringListener = new InfoAcceptWaringCheckListener();
		shockCheck.setOnCheckedChangeListener(shockListener);
		toneCheck.setOnCheckedChangeListener(toneListener);
		speakerCheck.setOnCheckedChangeListener(speakerListener);
		acceptShockCheck.setOnCheckedChangeListener(acceptShockListener);
		acceptToneCheck.setOnCheckedChangeListener(acceptWaringListener);
		backButton.setOnClickListener(this);
		shockLayout.setOnClickListener(this);
		toneLayout.setOnClickListener(this);
		speakerLayout.setOnClickListener(this);
		acceptShockLayout.setOnClickListener(this);
		acceptToneLayout.setOnClickListener(this);
	}
}

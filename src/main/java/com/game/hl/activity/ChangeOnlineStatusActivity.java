/*
 * Lets the user choose one of three online statuses, either by tapping a check box or by tapping
 * the row around it. Any change away from the status held on the MesUser singleton is sent to the
 * server. onCreate checks the box that matches the stored status before it attaches any listeners,
 * so this initial setup sends no request. Row taps (onClick) and box toggles (onCheckedChanged)
 * both end in updateOnlineStatus. That method shows a progress HUD and sends an UpdateUserInfoReq,
 * whose reply goes to OnlineStatusUpdateCallback along with the chosen status.
 */
package com.game.hl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.data.MesDataManager;
import com.game.hl.data.MesUser;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.manager.MesMsgManager;

public class ChangeOnlineStatusActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.layout_wait:
			// Each branch fires only when the tapped status differs from the stored one, so
			// tapping the current row sends no request. Status codes, as on the order tab, the
			// profile and the server: "3" chat, "2" normal, "1" wait.
			if (!MesUser.getInstance().getOnline_status().equals("1")) {
				// The listener is removed while this box is checked, so onCheckedChanged does not
				// run for it and send a second request for the same status. The other two boxes
				// keep their listeners, but unchecking them does nothing, because this box is
				// already checked by then.
				waitBox.setOnCheckedChangeListener(null);
				waitBox.setChecked(true);
				waitBox.setOnCheckedChangeListener(this);
				chatBox.setChecked(false);
				normalBox.setChecked(false);
				// Nothing in this class writes the new status to MesUser. The guard above compares
				// against whatever value MesUser holds at the moment of the tap.
				updateOnlineStatus("1");
			}
			break;
		case R.id.layout_normal:
			if (!MesUser.getInstance().getOnline_status().equals("2")) {
				normalBox.setOnCheckedChangeListener(null);
				normalBox.setChecked(true);
				normalBox.setOnCheckedChangeListener(this);
				chatBox.setChecked(false);
				waitBox.setChecked(false);
				updateOnlineStatus("2");
			}
			break;
		case R.id.layout_chat:
			if (!MesUser.getInstance().getOnline_status().equals("3")) {
				chatBox.setOnCheckedChangeListener(null);
				chatBox.setChecked(true);
				chatBox.setOnCheckedChangeListener(this);
				normalBox.setChecked(false);
				waitBox.setChecked(false);
				updateOnlineStatus("3");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_change_online_status);
		MesMsgManager.getInstance().setContext(this);
		chatBox = (CheckBox) findViewById(R.id.btnChat);
		normalBox = (CheckBox) findViewById(R.id.btnNormal);
		waitBox = (CheckBox) findViewById(R.id.btnWait);
		backButton = (Button) findViewById(R.id.back_btn);
		chatLayout = (RelativeLayout) findViewById(R.id.layout_chat);
		normalLayout = (RelativeLayout) findViewById(R.id.layout_normal);
		waitLayout = (RelativeLayout) findViewById(R.id.layout_wait);
		// These checks run before the listeners are attached further down, so checking boxes here
		// sends no request. If the stored status is not "1", "2" or "3", no box is touched and the
		// layout defaults stay. Each setOnline_status call writes back the value that was just
		// read.
		if (MesUser.getInstance().getOnline_status().equals("3")) {
			MesUser.getInstance().setOnline_status("3");
			chatBox.setChecked(true);
			normalBox.setChecked(false);
			waitBox.setChecked(false);
		}
		if (MesUser.getInstance().getOnline_status().equals("2")) {
			MesUser.getInstance().setOnline_status("2");
			chatBox.setChecked(false);
			normalBox.setChecked(true);
			waitBox.setChecked(false);

		}
		if (MesUser.getInstance().getOnline_status().equals("1")) {
			MesUser.getInstance().setOnline_status("1");
			chatBox.setChecked(false);
			normalBox.setChecked(false);
			waitBox.setChecked(true);
		}
		chatBox.setOnCheckedChangeListener(this);
		normalBox.setOnCheckedChangeListener(this);
		waitBox.setOnCheckedChangeListener(this);
		chatLayout.setOnClickListener(this);
		normalLayout.setOnClickListener(this);
		waitLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Only a box becoming checked counts. Unchecking events, including those caused by the
		// setChecked(false) calls below, only re-check the box when it would leave none checked.
		if (!isChecked && !chatBox.isChecked() && !normalBox.isChecked() && !waitBox.isChecked()) {
			// Example: the user taps the box that is already checked, and it turns off, leaving
			// none checked. It is checked again here, which calls this method once more with
			// isChecked true. The matching branch below then finds the stored status equal to that
			// box's status and sends nothing.
			button.setChecked(true);
		}
		// When the user checks a box directly, that box is already checked at this point. The
		// setChecked(false) calls on the other boxes re-enter this method with isChecked false and
		// fall through without effect.
		if(button == chatBox && isChecked){
			if (!MesUser.getInstance().getOnline_status().equals("3")){
				chatBox.setChecked(true);
				normalBox.setChecked(false);
				waitBox.setChecked(false);
				updateOnlineStatus("3");
			}
		}
		if(button == normalBox && isChecked){
			if (!MesUser.getInstance().getOnline_status().equals("2")){
				chatBox.setChecked(false);
				normalBox.setChecked(true);
				waitBox.setChecked(false);
				updateOnlineStatus("2");
			}
		}
		if(button == waitBox && isChecked){
			if (!MesUser.getInstance().getOnline_status().equals("1")) {
				chatBox.setChecked(false);
				normalBox.setChecked(false);
				waitBox.setChecked(true);
				updateOnlineStatus("1");
			}
		}
	}

	/**
	 * The status fills the fourth constructor slot of UpdateUserInfoReq, and every other slot is
	 * null. Nothing in this class dismisses the HUD shown here.
	 */
	private void updateOnlineStatus(String status) {
		showProgressHUD("");
		UpdateUserInfoReq req = new UpdateUserInfoReq(null, null, null, status, null, null, null, null, null);
		MesDataManager.getInstance().requestData(this, req, UpdateUserInfoResp.class,
				new OnlineStatusUpdateCallback(this, status));
	}

	private CheckBox chatBox;
	private CheckBox normalBox;
	private CheckBox waitBox;
	private Button backButton;
	private RelativeLayout waitLayout;
	private RelativeLayout normalLayout;
	private RelativeLayout chatLayout;
}

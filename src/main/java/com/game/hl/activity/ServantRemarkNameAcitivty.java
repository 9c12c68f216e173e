/*
 * Lets the user set a remark name and a longer note for one contact, then sends the change to the
 * server. onCreate loads the local contact row for the "uid" extra under the current account and
 * prefills both edit boxes from it. The confirm button checks the input and passes an
 * UpdateContactReq to MesDataManager, with a RemarkNameUpdateListener that receives the new
 * values. Both the back button and the hardware back key close the screen with result code 1 and
 * the contact's byname as the "byname" extra.
 */
package com.game.hl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.game.hl.R;
import com.game.hl.data.MesContacts;
import com.game.hl.data.MesDataManager;
import com.game.hl.entity.reponseBean.UpdateContactResp;
import com.game.hl.entity.requestBean.UpdateContactReq;
import com.game.hl.manager.MesMsgManager;
import com.game.hl.utils.CommonUtils;
import com.game.hl.utils.PrefUtils;
import com.orm.query.Select;

public class ServantRemarkNameAcitivty extends BaseActivity implements View.OnClickListener{

	/**
	 * Contact row matched in onCreate by userId and the current account's id; it stays null when
	 * no row matches, and the edit boxes then start as laid out.
	 */
	MesContacts contact;

	private Button backButton;
	private Button sureButton;

	private EditText remarkNameEdit;
	private EditText remarkMoreEdit;

	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark_name_servant);

		// The "uid" extra is both the lookup key for the contact row and the id sent in the update
		// request.
		userId = getIntent().getStringExtra("uid");

		MesMsgManager.getInstance().setContext(this);

		// The query also matches mineId against the "user_id" preference, so it only returns this
		// account's copy of the contact.
		contact = (MesContacts) new Select().from(MesContacts.class)
				.where("userId = ?" ,userId)
				.and("mineId = ?", PrefUtils.getValue("user_id"))
				.executeSingle();

		backButton = (Button) findViewById(R.id.back_btn);
		sureButton = (Button) findViewById(R.id.remark_sure);

		remarkNameEdit = (EditText) findViewById(R.id.remark_name_text);
		remarkMoreEdit = (EditText) findViewById(R.id.remark_more_text);

		// Only non-empty stored values are copied into the boxes, so an empty byname or remark
		// leaves its box untouched.
		if(contact != null){
			if(contact.getByname() != null && !contact.getByname().equals(""))
				remarkNameEdit.setText(contact.getByname());
			if(contact.getRemark() != null && !contact.getRemark().equals(""))
				remarkMoreEdit.setText(contact.getRemark());
		}


		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.back_btn:
			intent = new Intent();
			// The result carries the byname stored on the contact, not the text in the edit box,
			// so unsaved edits are not handed back.
			intent.putExtra("byname", contact.getByname());
			setResult(1, intent);
			finish();
			break;
		case R.id.remark_sure:
			String byname = remarkNameEdit.getText().toString();
			String remark = remarkMoreEdit.getText().toString();
			// Editable.toString() returns a string, so in practice this rejects only an empty
			// name; a name made only of spaces passes.
			if(byname == null || byname.equals("")){
				CommonUtils.showToast(ServantRemarkNameAcitivty.this, "备注名不能为空");
				return;
			}
			// The no-change check runs only when both the stored name and the stored remark are
			// non-empty. For example, with stored name "A" and an empty remark, submitting "A"
			// with an empty note still sends a request.
			if(contact.getByname() != null && !contact.getByname().equals("") &&
					contact.getRemark() != null && !contact.getRemark().equals("")){
				if(contact.getByname().equals(byname) && contact.getRemark().equals(remark)){
					CommonUtils.showToast(ServantRemarkNameAcitivty.this, "无任何修改");
					return;
				}
			}
			showProgressHUD("");
			MesDataManager.getInstance().requestData(ServantRemarkNameAcitivty.this,
					new UpdateContactReq(userId, byname, remark),
					UpdateContactResp.class,new RemarkNameUpdateListener(ServantRemarkNameAcitivty.this, byname, remark));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		switch (keyCode) {
		// Hardware back repeats the back button's result (code 1 plus byname); returning true
		// consumes the key, so the default back handling does not also run.
		case KeyEvent.KEYCODE_BACK:
			intent = new Intent();
			intent.putExtra("byname", contact.getByname());
			setResult(1, intent);
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}

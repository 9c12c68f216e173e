package com.game.hl.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.game.hl.R;
import com.game.hl.manager.MesMsgManager;

/**
 * Complaint against a chat partner (extra "uid", from the chat's more panel): the user picks one
 * of the complaint types and submits; ComplainClickListener sends ComplainReq(type, uid).
 */
public class ComplainActivity extends BaseActivity {

	/** The chosen complaint type, 1 to 5 in the order of the list; 0 while none is chosen. */
	int complainType = 0;
	/** Uid of the user complained about. */
	String complainContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain);
		MesMsgManager.getInstance().setContext(this);
		complainContent = getIntent().getStringExtra("uid");

		RadioGroup types = (RadioGroup) findViewById(R.id.complain_type_group);
		types.setOnCheckedChangeListener(new ComplainTypeListener(this));
		findViewById(R.id.complain_submit_btn).setOnClickListener(new ComplainClickListener(this));
	}

	/** The type of a complaint radio button id (its place in the list, from 1), 0 for none. */
	static int typeOf(int checkedId) {
		int[] ids = { R.id.complain_type1, R.id.complain_type2, R.id.complain_type3, R.id.complain_type4,
				R.id.complain_type5 };
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == checkedId) {
				return i + 1;
			}
		}
		return 0;
	}
}

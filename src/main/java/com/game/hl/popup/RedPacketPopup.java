/*
 * A full-screen, focusable popup for choosing a red packet amount, built directly on PopupWindow.
 * The constructor inflates the layout and routes every button and panel click to this class. It
 * attaches RedPacketAmountWatcher before seeding the field with 1, so the total label starts at
 * 10. onClick dispatches by view id: sure validates the text and calls onSend, while cancel and
 * the outer layout dismiss.
 */
package com.game.hl.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;

public final class RedPacketPopup extends PopupWindow implements View.OnClickListener {
	
	public EditText amountEdit;
	/**
	 * Package-private so RedPacketAmountWatcher can write the total into it.
	 */
	TextView sumText;
	
	private Context context;
	private RedPacketListener listener;
	
	public RedPacketPopup(Context context, RedPacketListener listener) {
		this.context = context;
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.layout_lover_red_packet,
				null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus lets the EditText receive keyboard input inside the popup.
		setFocusable(true); 
		setAnimationStyle(R.style.popupWinodw_scale);
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		
		Button cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		Button sureButton = (Button) contentView.findViewById(R.id.sure_btn);
		sureButton.setOnClickListener(this);
		RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.layout);
		layout.setOnClickListener(this);
		// Its id falls to the default case in onClick. Being clickable, it consumes taps inside
		// the panel, so they never reach the outer layout, which would dismiss the popup.
		LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.layout_c);
		layout2.setOnClickListener(this);
		
		// sumText must be found before the watcher is attached and setText runs, because that
		// setText triggers afterTextChanged, which writes to sumText.
		sumText = (TextView)contentView.findViewById(R.id.lover_sum);
		amountEdit = (EditText) contentView.findViewById(R.id.lover_edit);
		amountEdit.addTextChangedListener(new RedPacketAmountWatcher(this));
		amountEdit.setText("1");
		// Moves the cursor after the seeded digit.
		amountEdit.setSelection(amountEdit.getText().toString().length());
	}
	
	/**
	 * Shows the popup centered on screen, anchored to a new View built from the stored context.
	 */
	public void show2() {
		View parentView = new View(context);
		showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			String coins = amountEdit.getText().toString();
			// Checks the text, not its value. Empty text and text of only zeros are rejected.
			if(TextUtils.isEmpty(coins) || coins.matches("0+")){
				Toast.makeText(context, "真心不能为0", Toast.LENGTH_SHORT).show();
				return;
			}
			// Unlike cancel, sure does not dismiss the popup here; it stays open after onSend.
			if (listener != null) {
				listener.onSend();
			}
			break;

		case R.id.layout:
		case R.id.cancel_btn:
			dismiss();
			break;
		default:
			break;
		}
	}

}

/*
 * Builds a dialog from the of_alert_dialog layout with a title, an icon, a content panel, a custom
 * panel and three buttons. Chainable methods hide the icon, set the title, swap in the date picker
 * layout and set the confirm action. All three buttons share a DialogClickListener, which runs
 * confirmListener for the positive button and then dismisses the dialog. DatePickerHelper calls
 * these methods before show().
 */
package com.game.hl.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;

public final class DatePickerDialog extends Dialog {
	private Context context;
	private TextView titleView;
	private ImageView iconView;
	private View contentPanel;
	private View customPanel;
	Button positiveButton;
	Button negativeButton;

	Button neutralButton;
	View.OnClickListener confirmListener;
	/**
	 * Initialized before the constructor body runs, so it is non-null when the buttons receive it.
	 */
	private View.OnClickListener buttonListener = new DialogClickListener(this);
	
	public final DatePickerDialog setDialogTitle(CharSequence title) {
		titleView.setText(title);
		return this;
	}
	
	public DatePickerDialog(Context context) {
		super(context, R.style.OF_AlertDialog);
		this.context = context;
		setContentView(R.layout.of_alert_dialog);
		setCanceledOnTouchOutside(true);
		titleView = (TextView) this.findViewById(R.id.alertTitle);
		iconView = (ImageView) this.findViewById(R.id.icon);
		@SuppressWarnings("unused")
		View divider = this.findViewById(R.id.titleDivider);
		@SuppressWarnings("unused")
		View messageView = this.findViewById(R.id.message);
		contentPanel = this.findViewById(R.id.contentPanel);
		customPanel = this.findViewById(R.id.customPanel);
		positiveButton = (Button) this.findViewById(R.id.button1);
		negativeButton = (Button) this.findViewById(R.id.button2);
		neutralButton = (Button) this.findViewById(R.id.button3);
		positiveButton.setOnClickListener(buttonListener);
		negativeButton.setOnClickListener(buttonListener);
		neutralButton.setOnClickListener(buttonListener);
	}

	public final DatePickerDialog hideIcon() {
		this.iconView.setVisibility(8);
		return this;
	}
	
	public final DatePickerDialog showDatePickerView() {
		// 8 is View.GONE and 0 is View.VISIBLE; each call inflates another picker layout into
		// customPanel, which must be a FrameLayout.
		this.contentPanel.setVisibility(8);
		this.customPanel.setVisibility(0);
		View view = View.inflate(this.context, R.layout.of_picker_date, null);
		((FrameLayout)this.customPanel).addView(view);
		return this;
	}

	public final DatePickerDialog configureNegativeButton() {
		// The argument is null, so isEmpty returns true and the negative button is set to GONE.
		if(TextUtils.isEmpty(null))
			this.negativeButton.setVisibility(8);
		else {
			this.negativeButton.setVisibility(0);
			this.negativeButton.setText(null);
		}
		return this;
	}

	public final DatePickerDialog setConfirmListener(View.OnClickListener listener) {
		this.confirmListener = listener;
		return this;
	}

}

/*
 * Routes clicks on the dialog's three buttons: the positive button runs confirmListener when one
 * is set, and every button then dismisses the dialog.
 */
package com.game.hl.view;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	private DatePickerDialog dialog;
	
	DialogClickListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		if (view.equals(this.dialog.positiveButton)) {
			if (this.dialog.confirmListener != null)
				this.dialog.confirmListener.onClick(view);
		} else {
			if (view.equals(this.dialog.negativeButton)) {
			} else if (view.equals(this.dialog.neutralButton)) {
			}
		}
		dialog.dismiss();
	}
}

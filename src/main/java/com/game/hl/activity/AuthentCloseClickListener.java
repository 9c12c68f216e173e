/*
 * Closes the authentication update screen when its view is clicked; no input is saved before
 * finishing.
 */
package com.game.hl.activity;

import android.view.View;

final class AuthentCloseClickListener implements View.OnClickListener
{
    private UpdateAuthentActivity activity;
    
    AuthentCloseClickListener(final UpdateAuthentActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

/*
 * Closes the strategy screen when its view is clicked, with no other cleanup before finishing.
 */
package com.game.hl.activity;

import android.view.View;

final class StrategyCloseClickListener implements View.OnClickListener
{
    private StrategyActivity activity;
    
    StrategyCloseClickListener(final StrategyActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

/*
 * An item click listener that ignores every tap on the list it is set on.
 */
package com.game.hl.activity;

import android.view.View;
import android.widget.AdapterView;

final class NoOpWealthServantItemClickListener implements AdapterView.OnItemClickListener {
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   }
}

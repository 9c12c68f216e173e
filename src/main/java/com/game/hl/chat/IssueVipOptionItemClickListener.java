/*
 * Accepts item clicks and ignores them, because the handler body is empty.
 */
package com.game.hl.chat;

import android.view.View;
import android.widget.AdapterView;

class IssueVipOptionItemClickListener implements AdapterView.OnItemClickListener{

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
}

/*
 * Handles a tap on a category's "more" area. It logs an event containing the category title, then
 * opens the category detail screen with the type id and title, and expects a result under request
 * code 1010.
 */
package com.game.hl.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.game.hl.activity.SpecificClassifyActivity;
import com.game.hl.utils.CommonUtils;

final class ClassifyMoreClickListener implements View.OnClickListener {
    private int position;
    private ClassifyAdapter owner;

    ClassifyMoreClickListener(ClassifyAdapter classifyAdapter, int i) {
        this.owner = classifyAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CommonUtils.logEvent(owner.context, "点击" + owner.classifyList.get(position).title + "更多按钮");
        // The owner's context is cast to Activity to start the screen, so the adapter must be
        // built with an Activity.
        Intent intent = new Intent(owner.context, SpecificClassifyActivity.class);
        intent.putExtra("typeId", owner.classifyList.get(position).typeId);
        intent.putExtra("title", owner.classifyList.get(position).title);
        ((Activity)owner.context).startActivityForResult(intent, 1010);
    }
}

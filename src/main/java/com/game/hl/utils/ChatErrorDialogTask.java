/*
 * Runnable that, when run, shows a PromptDialog built with fixed title and message text and a sure
 * button that only closes the dialog.
 */
package com.game.hl.utils;

import android.content.Context;

import com.game.hl.view.normal.PromptDialog;

final class ChatErrorDialogTask
	implements Runnable
{
	private Context context;
	ChatErrorDialogTask(Context context)
	{
		this.context = context;
	}
    public final void run()
    {
        PromptDialog promptdialog = new PromptDialog(context, "\u63D0\u793A", "\u94FE\u63A5\u804A\u5929\u670D\u52A1\u5668\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u767B\u5F55");
        promptdialog.setSureText("\u786E\u5B9A");
        promptdialog.setSureListener(new DismissClickListener(promptdialog));
        promptdialog.show();
    }
}

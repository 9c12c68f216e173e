/*
 * Thread that closes the shared CommonUtils progress dialog if one exists and is showing.
 */
package com.game.hl.utils;

final class DialogDismissThread extends Thread 
{
	public final void run()
	{
		if(CommonUtils.progressDialog != null && CommonUtils.progressDialog.isShowing())
		{
			CommonUtils.dismissProgress();
		}
	}
}

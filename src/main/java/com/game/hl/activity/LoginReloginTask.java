/*
 * Runs forced logout for the activity of the LoginListener that posted this task.
 */
package com.game.hl.activity;

import com.game.hl.utils.CommonUtils;

/**
 * 登录时的状态验证任务
 */
final class LoginReloginTask implements Runnable {
	private LoginListener parent;
	
	LoginReloginTask(LoginListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		CommonUtils.handleForcedLogout(parent.activity);
	}
}

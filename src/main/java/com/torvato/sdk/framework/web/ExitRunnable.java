/*
 * Closes the auth dialog, finishes the activity held as jsContext, then ends the whole process
 * with exit code 0.
 */
package com.torvato.sdk.framework.web;

/**
 * 认证页要求退出游戏
 */
class ExitRunnable implements Runnable {
	final AuthJsInterface jsInterface;

	ExitRunnable(AuthJsInterface authJsInterface) {
		jsInterface = authJsInterface;
	}

	@Override
	public void run() {
		jsInterface.dialog.closeDialog();
		jsInterface.jsContext.finish();
		System.exit(0);
	}
}

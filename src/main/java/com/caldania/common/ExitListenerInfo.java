/*
 * Every click first dismisses JQSDK.exitdialog. Only the view whose id resolves from "dialog_exit"
 * then posts message 11 to JQSDK.handler.
 */
package com.caldania.common;

import android.app.Activity;
import android.view.View;

import com.caldania.config.ResourceHelper;
import com.caldania.view.Exitdialog;

/**
 * The exit dialog's buttons: exit closes the dialog and sends JQSDK.handler the message that
 * reports "exit" to the game's ExitListener; cancel only closes the dialog.
 */
class ExitListenerInfo implements Exitdialog.ExitdialogListener {

	final Activity activity;

	/** The game's listener is reached through JQSDK.mExitListener, which exit has set. */
	ExitListenerInfo(Activity activity, ExitListener exitListener) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JQSDK.exitdialog.dismiss();
		// Any other button, cancel included, stops after the dismiss.
		if (v.getId() == ResourceHelper.getResourceId(activity, "dialog_exit", "id")) {
			JQSDK.handler.sendEmptyMessage(11);
		}
	}
}

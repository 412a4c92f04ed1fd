/*
 * Updates fragment.getCodeButton from the seconds that CountdownRunnable posts in msg.obj.
 */
package com.caldania.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the seconds left on the code button, and makes it clickable again at the end.
 */
class PhoneRegisterHandler extends Handler {

	final JqPhoneRegisterFragment fragment;

	PhoneRegisterHandler(JqPhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int seconds = (Integer) msg.obj;
		// The button becomes clickable only at 0; positive values change just its text.
		if (seconds > 0) {
			fragment.getCodeButton.setText("发送" + seconds + "秒");
		} else {
			fragment.getCodeButton.setText("获取验证码");
			fragment.getCodeButton.setClickable(true);
		}
	}
}

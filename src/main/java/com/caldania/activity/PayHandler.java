/*
 * Turns PaySdk's messages into calls on the payment activity. msg.what picks the action and
 * msg.obj carries its value: an OrderInfo for PAY_TYPES, and a String for PAY_URL and PAY_FAIL.
 */
package com.caldania.activity;

import android.os.Handler;
import android.os.Message;

import com.caldania.model.OrderInfo;
import com.caldania.sdk.PaySdk;

/**
 * Hands PaySdk's answers to the payment screen: the pay types, the pay page's URL, a failure.
 */
class PayHandler extends Handler {

	final JqPaymentActivity activity;

	PayHandler(JqPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PaySdk.PAY_TYPES:
			activity.showPayInfo((OrderInfo) msg.obj);
			break;
		case PaySdk.PAY_URL:
			// 10 is the request code that onActivityResult expects.
			activity.startWebPay(10, (String) msg.obj);
			break;
		case PaySdk.PAY_FAIL:
			activity.showToast((String) msg.obj);
			break;
		// Unknown codes are ignored.
		default:
			break;
		}
	}
}

/*
 * Maps request outcomes onto the text view's message codes: a successful ApiResponse is passed on
 * with code 11, while an error, a null result or an unsuccessful response becomes code 20 with
 * text for a toast.
 */
package com.caldania.view;

import com.caldania.request.ResponseCallback;
import com.caldania.model.ApiResponse;

class JqTextViewRequestCallback implements ResponseCallback {

	final JqTextView textView;

	JqTextViewRequestCallback(JqTextView jqTextView) {
		textView = jqTextView;
	}

	@Override
	public void onError(int errorCode) {
		textView.sendData(20, "网络连接失败，请检查您的网络连接!",
				textView.handler);
	}

	@Override
	public void onSuccess(Object result) {
		if (null != result) {
			ApiResponse apiResponse = (ApiResponse) result;
			if (apiResponse.isSuccess()) {
				textView.sendData(11, result,
						textView.handler);
			} else {
				textView.sendData(20,
						apiResponse.getMessage(), textView.handler);
			}
		} else {
			textView.sendData(20, "网络连接失败，请检查您的网络连接!",
					textView.handler);
		}
	}
}

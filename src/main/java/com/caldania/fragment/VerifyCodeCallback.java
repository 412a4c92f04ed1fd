/*
 * Handles the send-code reply. On code 0 it stores data's "code" in fragment.expectedCode;
 * otherwise it toasts the server message.
 */
package com.caldania.fragment;

import com.caldania.model.ApiResponse;
import com.caldania.request.ResponseCallback;

/**
 * Keeps the verify code the server answers, which the code step compares with the player's input.
 */
class VerifyCodeCallback implements ResponseCallback {

	final JqPhoneRegisterFragment fragment;

	VerifyCodeCallback(JqPhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object res) {
		ApiResponse response = (ApiResponse) res;
		if (response.isSuccess()) {
			// A later reply overwrites the earlier code, so only the newest one can match.
			fragment.expectedCode = response.getData().optString("code");
		} else {
			fragment.showToast(response.getMessage());
		}
	}

	@Override
	public void onError(int code) {
		fragment.showToast("网络连接失败，请检查您的网络连接!");
	}
}

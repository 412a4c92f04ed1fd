/*
 * Serves both login and registration replies. On code 0 it stores the uid and user name in
 * ResourceHelper and reports the login through notifyLoginResult. It then saves the account with
 * its password and uid, and finishes the activity.
 */
package com.caldania.fragment;

import com.caldania.config.ResourceHelper;
import com.caldania.model.ApiResponse;
import com.caldania.request.ResponseCallback;

import org.json.JSONObject;

/**
 * Answer of every login and registration request: a success logs the user in (ResourceHelper,
 * the game's listener, the saved accounts) and closes the screen; a failure shows the server's
 * message and keeps it.
 */
class RegisterCallback implements ResponseCallback {

	final JqBaseFragment fragment;
	final String account;
	final String password;

	RegisterCallback(JqBaseFragment fragment, String account, String password) {
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(Object res) {
		ApiResponse response = (ApiResponse) res;
		// A server refusal returns here and leaves the form open for another try.
		if (!response.isSuccess()) {
			fragment.showToast(response.getMessage());
			return;
		}
		JSONObject data = response.getData();
		ResourceHelper.uid = data.optString("uid");
		// Falls back to the typed account when the answer has no username.
		ResourceHelper.userName = data.optString("username", account);
		fragment.notifyLoginResult("success", response.getMessage(), "", ResourceHelper.uid,
				data.optString("time"), data.optString("token"), data.optString("sessid"));
		// Saved after notifyLoginResult's recordLogin, so that this account is the newest one.
		fragment.accountStore.saveAccount(account, password, ResourceHelper.uid);
		fragment.getActivity().finish();
	}

	@Override
	public void onError(int code) {
		fragment.showToast("网络连接失败，请检查您的网络连接!");
	}
}

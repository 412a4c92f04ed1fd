/*
 * Posts the base params to /sdk/init, either from the constructor when sendNow is true or later
 * through send. A code 0 reply updates ResourceHelper before Success is called, so the listener
 * already sees the new settings. A refusal passes the server message to fail; a transport error
 * passes a fixed message.
 */
package com.caldania.sdk;

import android.content.Context;

import com.caldania.common.InitListener;
import com.caldania.config.ResourceHelper;
import com.caldania.model.ApiResponse;
import com.caldania.request.PayRequest;
import com.caldania.request.ResponseCallback;

import org.json.JSONObject;

/**
 * The init request: its answer sets the logo flag, the contact qq and phone and ReYun's key in
 * ResourceHelper; the listener hears success or failure.
 */
public class InitRequest implements ResponseCallback {
	private final String agent;
	private final InitListener listener;

	public InitRequest(Context context, String agent, boolean sendNow, InitListener listener) {
		this.agent = agent;
		this.listener = listener;
		if (sendNow) {
			send();
		}
	}

	public PayRequest send() {
		// The app id and key are read at send time, so they must be set in ResourceHelper first.
		return SdkApi.post("/sdk/init",
				SdkApi.baseParams(ResourceHelper.appId, ResourceHelper.appKey, agent), this);
	}

	@Override
	public void onSuccess(Object res) {
		ApiResponse response = (ApiResponse) res;
		if (!response.isSuccess()) {
			listener.fail(response.getMessage());
			return;
		}
		JSONObject data = response.getData();
		// Defaults to true when the answer has no showlogo.
		ResourceHelper.showLogo = data.optBoolean("showlogo", true);
		ResourceHelper.contactInfo.put("qq", data.optString("qq"));
		ResourceHelper.contactInfo.put("phone", data.optString("phone"));
		ResourceHelper.reyunKey = data.optString("reyunkey", "");
		listener.Success(response.getMessage());
	}

	@Override
	public void onError(int code) {
		listener.fail("网络连接失败，请检查您的网络连接!");
	}
}

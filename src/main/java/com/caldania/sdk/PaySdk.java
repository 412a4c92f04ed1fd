/*
 * A singleton that keeps one order's form fields and the Handler set by setPayParams, and posts
 * them to /pay/types or /pay/order. Both calls share PayCallback. It unwraps the ApiResponse and
 * runs the request's own onAnswer on success; otherwise it sends PAY_FAIL, so the Handler gets one
 * message per request. setPayParams must come first, because both requests read params and
 * handler.
 */
package com.caldania.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.caldania.model.ApiResponse;
import com.caldania.model.OrderInfo;
import com.caldania.model.PayItem;
import com.caldania.request.PayRequest;
import com.caldania.request.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The billing server's requests for the payment screen. setPayParams gives the order and the
 * Handler that hears every answer: PAY_TYPES with an OrderInfo, PAY_URL with the pay page's URL,
 * PAY_FAIL with the server's message.
 */
public class PaySdk {
	public static final int PAY_TYPES = 1;
	public static final int PAY_URL = 2;
	public static final int PAY_FAIL = 3;

	/**
	 * Shared by all callers, so a second setPayParams replaces the first order's fields and
	 * handler.
	 */
	private static final PaySdk INSTANCE = new PaySdk();
	private Map<String, String> params;
	private Handler handler;

	public static PaySdk getInstance() {
		return INSTANCE;
	}

	public void setPayParams(Context context, int appId, String appKey, String agent, String billNo,
			String uid, String amount, String type, String bank, String serverId, String extraInfo,
			String subject, String isTest, String roleName, String roleLevel, String roleExtra,
			String roleId, String remark, Handler handler) {
		// A fresh map each time, so no field of an earlier order remains.
		params = SdkApi.baseParams(appId, appKey, agent);
		params.put("billno", billNo);
		params.put("uid", uid);
		params.put("amount", amount);
		params.put("paytype", type);
		params.put("bank", bank);
		params.put("serverid", serverId);
		params.put("extrainfo", extraInfo);
		params.put("subject", subject);
		params.put("istest", isTest);
		params.put("rolename", roleName);
		params.put("rolelevel", roleLevel);
		params.put("roleextra", roleExtra);
		params.put("roleid", roleId);
		params.put("remark", remark);
		this.handler = handler;
	}

	/**
	 * Asks for the order's pay types. The request passed in is not used: the answer goes to the
	 * Handler only.
	 */
	public PayRequest loadPayTypes(PayRequest request) {
		return SdkApi.post("/pay/types", params, new PayCallback(handler) {
			@Override
			void onAnswer(JSONObject data) throws Exception {
				List<PayItem> items = new ArrayList<PayItem>();
				// A missing "items", "paytype", "rate" or "platform" throws, and PayCallback turns
				// that into PAY_FAIL with the server's message.
				JSONArray array = data.getJSONArray("items");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					// Example: {"paytype":"wechat"} with no bank gives PayItem("wechat", "").
					items.add(new PayItem(item.getString("paytype"), item.optString("bank")));
				}
				send(PAY_TYPES, new OrderInfo(items, data.getInt("rate"), data.getString("platform")));
			}
		});
	}

	/**
	 * Places the order for the chosen type and bank. The request passed in is not used: the pay
	 * page's URL goes to the Handler only.
	 */
	public PayRequest startPay(PayRequest request) {
		return SdkApi.post("/pay/order", params, new PayCallback(handler) {
			@Override
			void onAnswer(JSONObject data) throws Exception {
				// Posts the same params as loadPayTypes, so the chosen paytype and bank must
				// already be in them from setPayParams.
				send(PAY_URL, data.getString("url"));
			}
		});
	}

	/**
	 * Static, so it keeps the Handler it was built with rather than reading PaySdk's field later.
	 */
	private abstract static class PayCallback implements ResponseCallback {
		private final Handler handler;

		PayCallback(Handler handler) {
			this.handler = handler;
		}

		abstract void onAnswer(JSONObject data) throws Exception;

		void send(int what, Object obj) {
			// Message.obtain takes a pooled message, and sendToTarget queues it on the handler's
			// thread.
			Message.obtain(handler, what, obj).sendToTarget();
		}

		@Override
		public void onSuccess(Object res) {
			ApiResponse response = (ApiResponse) res;
			try {
				if (response.isSuccess()) {
					onAnswer(response.getData());
					return;
				}
			} catch (Exception e) {
				// A malformed success answer falls through to PAY_FAIL below, carrying the
				// server's message even though its code was 0.
				e.printStackTrace();
			}
			send(PAY_FAIL, response.getMessage());
		}

		@Override
		public void onError(int code) {
			send(PAY_FAIL, "网络连接失败，请检查您的网络连接!");
		}
	}
}

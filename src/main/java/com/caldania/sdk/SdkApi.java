/*
 * Every request here starts from baseParams and adds its own fields. It then goes through post,
 * which joins BASE_URL with the path and sends a PayRequest at once. The PayRequest returned is
 * already sent, so callers depend only on their callback.
 */
package com.caldania.sdk;

import android.content.Context;

import com.caldania.request.PayRequest;
import com.caldania.request.ResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platform server's account requests. Each one is sent at once and answers its callback.
 */
public class SdkApi {
	/**
	 * A plain HTTP base shared by every path, including JqpayWebActivity's return address.
	 */
	public static final String BASE_URL = "http://api.caldania.example";

	private static final SdkApi INSTANCE = new SdkApi();

	public static SdkApi getInstance() {
		return INSTANCE;
	}

	static Map<String, String> baseParams(int appId, String appKey, String agent) {
		// LinkedHashMap keeps insertion order, so the form sends appid, appkey and agent first,
		// then the request's own fields.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appid", String.valueOf(appId));
		params.put("appkey", appKey);
		params.put("agent", agent);
		return params;
	}

	/**
	 * The request is sent inside this call, before the caller gets it back.
	 */
	static PayRequest post(String path, Map<String, String> params, ResponseCallback callback) {
		return new PayRequest(BASE_URL + path, params, callback).send();
	}

	public PayRequest sendVerifyCode(Context context, int appId, String appKey, String agent,
			String phone, String type, ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		params.put("phone", phone);
		params.put("type", type);
		return post("/sdk/sendcode", params, callback);
	}

	public PayRequest registerByPhone(Context context, int appId, String appKey, String agent,
			String phone, String password, String code, String referrer, ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", code);
		params.put("referrer", referrer);
		return post("/sdk/phoneregister", params, callback);
	}

	public PayRequest registerByAccount(Context context, int appId, String appKey, String agent,
			String account, String password, ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		params.put("account", account);
		params.put("password", password);
		// Sends the same fields as registerByAccount to a different path, so one RegisterCallback
		// can serve both answers.
		return post("/sdk/register", params, callback);
	}

	public PayRequest login(Context context, int appId, String appKey, String agent,
			String account, String password, ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		params.put("account", account);
		params.put("password", password);
		return post("/sdk/login", params, callback);
	}

	public PayRequest logout(Context context, int appId, String appKey, String agent, String uid,
			ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		// Only the uid names the session to end; no token is sent.
		params.put("uid", uid);
		return post("/sdk/logout", params, callback);
	}

	public PayRequest submitRoleInfo(Context context, int appId, String appKey, String agent,
			String uid, String serverId, String serverName, String roleId, String roleName,
			String roleLevel, ResponseCallback callback) {
		Map<String, String> params = baseParams(appId, appKey, agent);
		params.put("uid", uid);
		params.put("serverid", serverId);
		params.put("servername", serverName);
		params.put("roleid", roleId);
		params.put("rolename", roleName);
		params.put("rolelevel", roleLevel);
		// All role fields are strings, and PayRequest sends a null one as an empty field.
		return post("/sdk/role", params, callback);
	}
}

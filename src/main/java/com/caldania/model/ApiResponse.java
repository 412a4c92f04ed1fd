/*
 * Wraps the parsed JSON reply, so callers test isSuccess and read the message and data without
 * handling JSON errors.
 */
package com.caldania.model;

import org.json.JSONObject;

/**
 * The platform server's answer: {"code": 0, "message": "...", "data": {...}}. Code 0 is success.
 */
public class ApiResponse {
	private final int code;
	private final String message;
	private final JSONObject data;

	public ApiResponse(int code, String message, JSONObject data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public static ApiResponse parse(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		// A missing or non-integer "code" throws, which PayRequest reports as onError. The message
		// and data are optional.
		return new ApiResponse(object.getInt("code"), object.optString("message"),
				object.optJSONObject("data"));
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public String getMessage() {
		return message;
	}

	/** The answer's data, or an empty object when it has none. */
	public JSONObject getData() {
		return data != null ? data : new JSONObject();
	}
}

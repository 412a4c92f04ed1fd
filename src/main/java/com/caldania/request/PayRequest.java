/*
 * Builds a form POST from the params map, enqueues it on the HTTP client and turns the body into
 * an ApiResponse. A parse failure reports the HTTP status through onError, and a transport failure
 * reports -1. A parsed reply goes to onSuccess whatever its code, so callers must test isSuccess
 * themselves.
 */
package com.caldania.request;

import com.caldania.model.ApiResponse;
import com.qq.e.track.request.PostFormBuilder;
import com.qq.e.track.request.http.Call;
import com.qq.e.track.request.http.Callback;
import com.qq.e.track.request.http.HttpResponse;
import com.qq.e.track.request.HttpClientHolder;

import java.util.Map;

/**
 * One form POST to the platform server, sent through the tracker's HTTP client. The JSON answer
 * reaches the callback as an ApiResponse on the main thread; a failure as onError.
 */
public class PayRequest {
	private final String url;
	private final Map<String, String> params;
	private final ResponseCallback callback;

	public PayRequest(String url, Map<String, String> params, ResponseCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	public PayRequest send() {
		PostFormBuilder builder = HttpClientHolder.newPostFormBuilder();
		builder.setUrl(url);
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Null values are sent as empty fields instead of being dropped.
			builder.addFormField(param.getKey(), param.getValue() == null ? "" : param.getValue());
		}
		builder.build().enqueue(new Callback() {
			@Override
			public void onResponse(Call call, HttpResponse response) {
				ApiResponse apiResponse;
				try {
					// Reads the whole body. A body that is not JSON, or one without a code, lands
					// in the catch.
					apiResponse = ApiResponse.parse(response.body().string());
				} catch (Exception e) {
					callback.onError(response.code());
					return;
				}
				callback.onSuccess(apiResponse);
			}

			@Override
			public void onFailure(Call call, Throwable error) {
				callback.onError(-1);
			}
		});
		return this;
	}
}

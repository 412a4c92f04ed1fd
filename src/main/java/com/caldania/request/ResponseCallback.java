/*
 * The result contract through which every platform request in this SDK reports.
 */
package com.caldania.request;

/**
 * Answer of a platform request, on the main thread: onSuccess gets the ApiResponse, onError the
 * HTTP code (or -1 when the server could not be reached or read).
 */
public interface ResponseCallback {
	void onSuccess(Object res);

	void onError(int code);
}

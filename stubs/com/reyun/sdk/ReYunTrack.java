package com.reyun.sdk;

import android.util.Log;

/**
 * Stand-in for ReYun's tracking SDK (not served by any registry): only the calls JQSDK makes.
 * a() returns the account id the events are reported under; the others log the register, login
 * and exit events they are told, under the tag "ReYunTrack".
 */
public class ReYunTrack {
	public static final String TAG = "ReYunTrack";

	public static String a() {
		return "reyun-device";
	}

	/** Registration (createRole). */
	public static void a(String accountId) {
		Log.i(TAG, "register " + accountId);
	}

	/** Login (enterServer). */
	public static void b(String accountId) {
		Log.i(TAG, "login " + accountId);
	}

	/** Exit. */
	public static void c() {
		Log.i(TAG, "exit");
	}
}

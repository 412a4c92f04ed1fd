/*
 * Static fields shared across the SDK: the init answer and the login callbacks write them, and the
 * screens and requests read them. It also has a lookup that turns a resource name and type into an
 * id at run time.
 */
package com.caldania.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the SDK's shared state (the game's app id and key, the logged-in user, the settings the
 * init answer brings) and resolves resources by name.
 */
public class ResourceHelper {
	public static int appId;
	public static String appKey = "";
	/** ReYun's key from the init answer; "" until it is set. */
	public static String reyunKey = "";
	public static String uid = "";
	public static String userName = "";
	public static boolean isLogin = false;
	public static boolean loginSuccess = false;
	/**
	 * JqTwoLoginFragment reads this flag and clears it, so one true setting starts at most one
	 * auto login.
	 */
	public static boolean autoLogin = false;
	public static boolean useNewLogin = true;
	public static boolean payFinished = false;
	public static boolean showLogo = true;
	/** Customer service contact from the init answer, under "qq" and "phone". */
	public static Map<String, String> contactInfo = new HashMap<String, String>();

	/**
	 * Resolves a resource of the given type ("layout", "id", "drawable", "style") by name in the
	 * context's package. Returns 0 when there is none.
	 */
	public static int getResourceId(Context context, String name, String type) {
		// The lookup is by name in the app's own package, so the SDK's layouts and ids need no
		// compile-time constants.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

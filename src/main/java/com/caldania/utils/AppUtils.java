/*
 * Two static helpers: getAgent opens and reads the bundled properties asset on every call, and
 * checkNotNull throws a NullPointerException with no message for null.
 */
package com.caldania.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class AppUtils {

	/**
	 * The channel ("agent") from the caldania.properties asset, or "" when it can't be read.
	 */
	public static String getAgent(Context context) {
		try {
			InputStream in = context.getAssets().open("caldania.properties");
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			return properties.getProperty("agent", "");
		} catch (Exception e) {
			return "";
		}
	}

	public static void checkNotNull(Object object) {
		if (object == null) {
			throw new NullPointerException();
		}
	}
}

package com.rennenia.applib.logic;

import android.util.Log;

/**
 * The library's settings of the running app, and its log.
 */
public class AppLibConfig {
	private static final String TAG = "AppLib";

	/**
	 * The app id handed to LayoutGameActivity.onCreate(Bundle, int).
	 */
	public static int appId;

	public static void logWarn(String message) {
		Log.w(TAG, message);
	}
}

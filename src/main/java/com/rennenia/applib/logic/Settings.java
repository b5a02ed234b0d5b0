package com.rennenia.applib.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The library's stored flags, the online check and sharing.
 */
public class Settings {
	private static final String PREFS = "APPLIB_PREFS";
	private static final String ANALYTICS = "ANALYTICS";
	/**
	 * No purchase exists in this app, so nothing here writes these two flags.
	 */
	private static final String AD_BLOCKED = "AD_BLOCKED";
	private static final String PREMIUM = "PREMIUM";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isAnalyticsOn(Context context, boolean defaultValue) {
		return getPrefs(context).getBoolean(ANALYTICS, defaultValue);
	}

	public static void setAnalyticsOn(Context context, boolean on) {
		getPrefs(context).edit().putBoolean(ANALYTICS, on).apply();
	}

	public static boolean isAdBlocked(Context context) {
		return getPrefs(context).getBoolean(AD_BLOCKED, false);
	}

	public static boolean isPremiumVersion(Context context) {
		return getPrefs(context).getBoolean(PREMIUM, false);
	}

	/**
	 * Opens a chooser titled title; messaging apps read textSMS, mail apps the subject and the
	 * HTML textMail.
	 */
	public static void share(Activity activity, String title, String textSMS, String subject, String textMail) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, textSMS);
		intent.putExtra(Intent.EXTRA_HTML_TEXT, textMail);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}

/*
 * Any action other than the Later one counts as not canceled, so the Rate and Not really answers
 * both store false. The flag is written before the activity's menu is changed.
 */
package com.rennenia.maze.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennenia.applib.logic.Settings;
import com.rennenia.maze.activities.GameActivity;

/**
 * Hears the rate-us answers: Later keeps the Rate us menu entry, a rating removes it.
 */
public class RateUsBroadcastReceiver extends BroadcastReceiver {
	/**
	 * The one activity whose menu this receiver changes.
	 */
	private final GameActivity mActivity;

	public RateUsBroadcastReceiver(GameActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean canceled = "broadcast_rate_us_cancel_clicked".equals(intent.getAction());
		Settings.getPrefs(context).edit().putBoolean(GameActivity.RATE_US_CANCELED, canceled).apply();
		if (canceled) {
			mActivity.addRateUsToMenu();
		} else {
			mActivity.removeRateUs();
		}
	}
}

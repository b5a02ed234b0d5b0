/*
 * Checks the rate-us offer. It appears on launch once the stored first-start time is more than 20
 * hours old, and marks itself shown. Its three buttons decide whether the side menu carries the
 * rate-us entry with id 1500. Tests store the first-start time in the shared preferences before
 * launch and answer the latest alert dialog through the DialogInterface button constants.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rennenia.applib.logic.Settings;
import com.rennenia.maze.activities.GameActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Rate us: offered once, 20 hours after the first start; its answers add or remove the menu
 * entry.
 */
public class RateUsTest extends GameTestBase {

	private SharedPreferences prefs() {
		return Settings.getPrefs(RuntimeEnvironment.getApplication());
	}

	/**
	 * Stores a first-start time the given number of hours before now. For example, 21 puts it one
	 * hour past the 20-hour threshold.
	 */
	private void firstStartHoursAgo(long hours) {
		prefs().edit().putLong(GameActivity.APP_FIRST_ENTER_TIME, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)).commit();
	}

	/**
	 * Searches by item id rather than by position, since adding or removing the entry shifts
	 * positions.
	 */
	private boolean menuHasRateUs() {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.applib_side_menu_list)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemId(i) == 1500) return true;
		}
		return false;
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Advances with run(10) after the click, before the caller checks preferences, the menu or
		// started activities.
		run(10);
	}

	@Test
	public void answersAddOrRemoveTheMenuEntryAndRateOpensTheStore() {
		firstStartHoursAgo(21);
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(prefs().getBoolean(GameActivity.RATE_US_SHOWN, false));

		// Later sets RATE_US_CANCELED and puts the entry into the side menu, so the offer can be
		// reopened from there.
		answer(DialogInterface.BUTTON_NEUTRAL); // Later
		assertTrue(prefs().getBoolean(GameActivity.RATE_US_CANCELED, false));
		assertTrue(menuHasRateUs());

		clickEntry(openSideMenu(), 1500);
		answer(DialogInterface.BUTTON_POSITIVE); // Rate
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.applib_google_play_link), store.getDataString());
		// Read with a default of true, so false means the flag was written as false, not merely
		// absent.
		assertFalse(prefs().getBoolean(GameActivity.RATE_US_CANCELED, true));
		assertFalse(menuHasRateUs());

		// Re-adds the entry directly, so the Not really answer is checked starting from a menu
		// that has it.
		activity.addRateUsToMenu();
		clickEntry(openSideMenu(), 1500);
		answer(DialogInterface.BUTTON_NEGATIVE); // Not really
		assertFalse(menuHasRateUs());
	}

	@Test
	public void offeredOnlyAfter20HoursAndOnlyOnce() throws Exception {
		// 19 hours is under the 20-hour threshold, so there is neither a dialog nor an entry.
		firstStartHoursAgo(19);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(menuHasRateUs());

		// Offered before and never answered: the entry is there from the start, the dialog is not.
		firstStartHoursAgo(21);
		prefs().edit().putBoolean(GameActivity.RATE_US_SHOWN, true).commit();
		resetStatics();
		launch();
		// With RATE_US_SHOWN already set, the dialog stays away even past 20 hours, while the
		// entry is still added.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(menuHasRateUs());
	}
}

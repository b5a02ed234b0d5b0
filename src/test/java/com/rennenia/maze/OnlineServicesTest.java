/*
 * Checks sign-in through the Games button, the leaderboard and achievement screens, score
 * submission after a level, and the banner and interstitial ads in dialogs. Games keeps
 * submissions and unlocks in static lists that outlive a test, so they are cleared before each
 * one. Every ad load answers no fill with code 3, posted to the main looper. The tests therefore
 * advance time with run() and then look for the failure line the app logs under the AppLib tag.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.rennenia.applib.logic.Settings;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Play Games and ads.
 */
public class OnlineServicesTest extends GameTestBase {

	/**
	 * Games.Leaderboards.submitted and Achievements.unlocked are static, so without this clear a
	 * test would also see entries from an earlier test.
	 */
	@Before
	public void clearGames() {
		Games.Leaderboards.submitted.clear();
		Games.Achievements.unlocked.clear();
	}

	/**
	 * Needs an exact match on the message; a line under another tag or with extra text does not
	 * count.
	 */
	private boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLib")) {
			if (item.msg.equals(message)) return true;
		}
		return false;
	}

	@Test
	public void signInButtonSignsInAndOut() {
		launch();
		Button button = (Button) activity.findViewById(R.id.memory_gplus_button);
		button.performClick();
		// The click only starts connecting; the signed-in state and the logout label appear after
		// run(10).
		assertTrue(activity.getGameHelper().isConnecting());
		run(10);
		assertTrue(activity.isSignedIn());
		assertEquals(activity.getString(R.string.applib_logout), button.getText().toString());
		button.performClick();
		assertFalse(activity.isSignedIn());
		assertEquals(activity.getString(R.string.applib_login), button.getText().toString());
	}

	@Test
	public void leaderboardAndAchievementsOpenTheirScreensSigningInFirst() {
		launch();
		tap(touchArea(3));
		// Signed out, the tap starts sign-in and opens nothing yet. The leaderboard screen starts
		// only once sign-in completes.
		assertNull("signing in first", shadowOf(activity).getNextStartedActivity());
		run(10);
		Intent leaderboard = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.getAction());
		assertEquals(activity.getString(R.string.leaderboard_leaderboard), leaderboard.getStringExtra("leaderboardId"));
		// A second success callback must not replay the leaderboard request, so the pending
		// request is used only once.
		activity.onSignInSucceeded(); // the helper signs in again later
		assertNull("a later sign-in opens nothing", shadowOf(activity).getNextStartedActivity());
		// Already signed in, the achievements tap opens its screen at once.
		tap(touchArea(4));
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void finishedLevelWhileSignedInSubmitsPointsAndUnlocks() throws Exception {
		launch();
		activity.findViewById(R.id.memory_gplus_button).performClick();
		run(10);
		play();
		reachTreasure();
		// A first Easy level in Normal mode earns 5 points, recorded as "<leaderboard id>=5". One
		// finished level unlocks the student achievement and nothing else.
		assertEquals(Arrays.asList(activity.getString(R.string.leaderboard_leaderboard) + "=5"), Games.Leaderboards.submitted);
		assertEquals(Arrays.asList(activity.getString(R.string.achievement_student)), Games.Achievements.unlocked);
	}

	private View banner(Dialog dialog) {
		return ((ViewGroup) dialog.findViewById(R.id.ad_view_layout)).getChildAt(0);
	}

	@Test
	public void dialogsCarryABannerOnlyOnlineAndNotWhenAdsAreBlocked() {
		setOnline(false);
		launch();
		play();
		activity.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		// Offline, the first child of the banner layout is some view other than an AdView.
		assertFalse("offline", banner(pause) instanceof AdView);
		pause.findViewById(R.id.resume).performClick();

		setOnline(true);
		activity.onBackPressed();
		pause = ShadowDialog.getLatestDialog();
		assertTrue(banner(pause) instanceof AdView);
		assertEquals(View.VISIBLE, banner(pause).getVisibility());
		run(10);
		// 3 is AdRequest.ERROR_CODE_NO_FILL, the answer every AdView load gets.
		assertTrue(logged("FAILED TO LOAD ADS: 3"));
		pause.findViewById(R.id.resume).performClick();

		// With AD_BLOCKED set in the shared preferences, the next dialog hides its banner even
		// while online.
		Settings.getPrefs(activity).edit().putBoolean("AD_BLOCKED", true).commit();
		activity.onBackPressed();
		assertEquals(View.GONE, banner(ShadowDialog.getLatestDialog()).getVisibility());
	}

	@Test
	public void nextAndMenuAskForAnInterstitial() throws Exception {
		launch();
		assertTrue("the activity's banner", ((ViewGroup) activity.findViewById(R.id.applib_banner_layout)).getChildAt(0) instanceof AdView);
		play();
		reachTreasure();
		run(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
		run(300);
		// INTERSTITIAL_NEXT counts the requests: 1 after Next, and 2 after Menu on the following
		// level.
		assertEquals(1, Settings.getPrefs(activity).getInt("INTERSTITIAL_NEXT", 0));
		assertTrue(logged("FAILED TO LOAD INTERSTITIAL: 3"));

		controller.windowFocusChanged(true);
		run(300);
		reachTreasure();
		run(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.menu).performClick();
		run(10);
		assertEquals(2, Settings.getPrefs(activity).getInt("INTERSTITIAL_NEXT", 0));
	}
}

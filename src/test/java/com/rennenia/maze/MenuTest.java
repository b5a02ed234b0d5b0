/*
 * Drives the difficulty menu, the side menu's Help, Settings and About dialogs, and the Back key
 * through the launched activity. After each action it checks both the stored preference and the
 * matching static field or sprite tile. Each test starts with launch() and then acts through
 * touch-area indices, side-menu entry ids or view ids. Toasts are matched by their text and by the
 * resource id their icon drawable was built from. Started activities are read from the activity's
 * shadow.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennenia.applib.logic.Settings;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The difficulty menu, the side menu and its dialogs, and Back.
 */
public class MenuTest extends GameTestBase {
	/**
	 * Indices passed to touchArea. The four difficulty buttons sit at 6 to 9, so EASY + 3 is the
	 * last of them and HARD is the third.
	 */
	private static final int BLIND = 2, CONTROL = 5, EASY = 6, HARD = 8;

	/**
	 * Reads the latest toast's own view and matches both its R.id.text string and the resource id
	 * its R.id.icon drawable was created from, so a toast with the right text but the wrong icon
	 * still fails.
	 */
	private void assertToast(int text, int icon) {
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(activity.getString(text), ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
		ImageView image = (ImageView) toast.getView().findViewById(R.id.icon);
		assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void difficultyTapStoresAndHighlightsOnlyThatButton() {
		launch();
		tap(touchArea(HARD));
		// One tap is expected to update both the stored preference and the static
		// AppSettings.DIFFICULTY.
		assertEquals(MazeDifficultyLevel.Hard, AppSettings.getMazeDifficultyLevel(activity));
		assertEquals(MazeDifficultyLevel.Hard, AppSettings.DIFFICULTY);
		// Tile index 1 marks the selected button. With HARD = 8 the loop expects 0, 0, 1, 0 for
		// areas 6 to 9.
		for (int i = EASY; i <= EASY + 3; i++) {
			assertEquals(i == HARD ? 1 : 0, ((TiledSprite) touchArea(i)).getCurrentTileIndex());
		}
		// Bronze labels and a gold score.
		assertEquals(android.graphics.Color.rgb(165, 87, 25), ResourceManager.getInstance().menu_font.getColor());
		assertEquals(android.graphics.Color.rgb(233, 208, 2), ResourceManager.getInstance().font_gold.getColor());
	}

	@Test
	public void blindToggleFlipsModeShowsToastAndIgnoresQuickTaps() {
		launch();
		TiledSprite blind = (TiledSprite) touchArea(BLIND);
		tap(blind);
		assertEquals(MazeMode.Blind, AppSettings.getMazeMode(activity));
		assertEquals(1, blind.getCurrentTileIndex());
		assertToast(R.string.mode_blind, R.drawable.blind_mode_on);

		// Immediate second tap. The static mode stays Blind, so the toggle did not flip back.
		tap(blind);
		assertEquals("a second tap within 2 s is ignored", MazeMode.Blind, AppSettings.MODE);
		// The same window also holds back the control toggle.
		tap(touchArea(CONTROL));
		// Touch control stays off, which shows the control toggle was ignored inside that window
		// too.
		assertFalse(AppSettings.getTouchControl(activity));
	}

	@Test
	public void controlToggleSwitchesToTouchAndStoresIt() {
		launch();
		tap(touchArea(CONTROL));
		assertTrue(AppSettings.getTouchControl(activity));
		// Touch control and the static accelerometer flag move together: one turns on as the other
		// turns off.
		assertFalse(AppSettings.isAccelerometer);
		assertEquals(1, ((TiledSprite) touchArea(CONTROL)).getCurrentTileIndex());
		assertToast(R.string.controls_touch_descr, R.drawable.touch);
	}

	@Test
	public void sideMenuListsEntriesAndHelpShowsPointsPerLevel() {
		launch();
		ListView list = openSideMenu();
		// The header, then Help, Settings and About us in key order.
		assertEquals(4, list.getAdapter().getCount());
		// Item ids, not positions, name the entries: Help is 0, Settings 1000 and About us 1400.
		// clickEntry below takes these ids.
		assertEquals(0, list.getAdapter().getItemId(1));
		assertEquals(1000, list.getAdapter().getItemId(2));
		assertEquals(1400, list.getAdapter().getItemId(3));

		Dialog help = clickEntry(list, 0);
		assertFalse("a click closes the menu", list.isShown());
		// Each line is " - ", the points, a space and the lower-cased label. Hard, for example,
		// must read " - 30 " followed by that label, matching the points table in RulesTest.
		String pts = activity.getString(R.string.help_points).toLowerCase();
		int[] ids = { R.id.help_easy, R.id.help_medium, R.id.help_hard, R.id.help_antig };
		int[] points = { 5, 15, 30, 50 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(" - " + points[i] + " " + pts, ((TextView) help.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void settingsDialogStoresEachSwitchAndRefreshesTheMenuToggle() {
		launch();
		Dialog settings = clickEntry(openSideMenu(), 1000);
		CheckBox analytics = (CheckBox) settings.findViewById(R.id.checkBoxAnalitics);
		assertTrue("analytics is on until turned off", analytics.isChecked());
		analytics.performClick();
		// The click is expected to write the choice to preferences at once.
		assertFalse(Settings.isAnalyticsOn(activity, true));

		((CheckBox) settings.findViewById(R.id.checkBoxTouchControl)).performClick();
		// The settings checkbox also refreshes the menu's control sprite to tile 1, the same
		// result as tapping the toggle on the menu.
		assertTrue(AppSettings.getTouchControl(activity));
		assertFalse(AppSettings.isAccelerometer);
		assertEquals(1, ((TiledSprite) touchArea(CONTROL)).getCurrentTileIndex());

		((CheckBox) settings.findViewById(R.id.checkBoxPath)).performClick();
		assertTrue(AppSettings.getPathDrawing(activity));
		assertTrue(AppSettings.drawPath);

		settings.findViewById(R.id.buttonBgExit).performClick();
		assertFalse(settings.isShowing());
	}

	@Test
	public void aboutDialogShowsVersionAndMailsWithFooter() throws Exception {
		launch();
		Dialog about = clickEntry(openSideMenu(), 1400);
		String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		// The version line joins the label, the package versionName and the integer resource as
		// "<label> <versionName>.<applib_version>".
		assertEquals(activity.getString(R.string.applib_version_nr) + " " + versionName + "."
				+ activity.getResources().getInteger(R.integer.applib_version),
				((TextView) about.findViewById(R.id.about_version)).getText().toString());

		about.findViewById(R.id.about_email_exa).performClick();
		// The mail is wrapped in a chooser, so the mail intent itself is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.mail_addr), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String footer = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The footer doubles as the assertion message, so a failure prints its whole text.
		assertTrue(footer, footer.contains("APP: " + activity.getString(R.string.app_name) + " v." + versionName));
		assertTrue(footer.contains("Model: " + android.os.Build.MODEL));

		about.findViewById(R.id.about_us_close).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void backOnMenuAsksOnceThenExits() {
		launch();
		// The first Back only shows the press-again toast; the activity finishes on the second.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.applib_back_press_again), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

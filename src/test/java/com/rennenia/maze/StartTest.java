/*
 * Launches the game activity and follows the start: a loader dialog that is closed once the game
 * is created, the splash scene, then the difficulty menu. Time advances with run() to show the
 * splash still up at 1500 ms and the menu in place 600 ms later. By then the splash region is
 * released and the side-menu and sign-in buttons are visible. The end of the test prints a
 * one-line summary of the menu state to standard output and asserts nothing further.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.rennenia.maze.activities.GameActivity;
import android.view.View;
import android.widget.Button;

import com.rennenia.maze.scenes.MenuDifficultyScene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: splash, loader, then the difficulty menu with the side-menu and sign-in buttons.
 */
public class StartTest extends GameTestBase {

	@Test
	public void startShowsSplashThenMenu() {
		// Built here so the splash state can be checked before any run() call.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		Dialog loader = ShadowDialog.getLatestDialog();
		assertNotNull(loader);
		assertFalse("the loader closes once the game is created", loader.isShowing());
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		assertNotNull(ResourceManager.getInstance().splash_region);

		run(1500);
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		run(600);
		assertTrue(scene() instanceof MenuDifficultyScene);
		assertEquals(scene(), activity.getEngine().getScene());
		// The splash texture region is set to null once the menu is shown.
		assertEquals("the splash is released", null, ResourceManager.getInstance().splash_region);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonMenu).getVisibility());
		View signIn = activity.findViewById(R.id.memory_gplus_button);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		String[] levels = { "Easy", "Medium", "Hard", "Antigravity" };
		StringBuilder shown = new StringBuilder("Difficulty menu:");
		// Tile 1 means selected for difficulty areas 6 to 9, Blind for area 2 and touch for area
		// 5, as in MenuTest.
		for (int i = 6; i <= 9; i++) {
			shown.append(' ').append(levels[i - 6]).append(((TiledSprite) touchArea(i)).getCurrentTileIndex() == 1 ? " [selected]" : "");
		}
		shown.append(", mode ").append(((TiledSprite) touchArea(2)).getCurrentTileIndex() == 1 ? "Blind" : "Normal");
		shown.append(", control ").append(((TiledSprite) touchArea(5)).getCurrentTileIndex() == 1 ? "touch" : "tilt");
		shown.append(", \"").append(((Text) field(scene(), "displayedScore")).getText()).append('"');
		shown.append(", buttons: side menu, \"").append(((Button) signIn).getText()).append('"');
		System.out.println(shown);
	}
}

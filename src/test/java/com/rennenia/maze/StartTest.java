package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import com.rennenia.maze.activities.GameActivity;
import android.view.View;

import com.rennenia.maze.scenes.MenuDifficultyScene;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * J1: splash, loader, then the difficulty menu with the side-menu and sign-in buttons.
 */
public class StartTest extends GameTestBase {

	@Test
	public void startShowsSplashThenMenu() {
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
		assertEquals("the splash is released", null, ResourceManager.getInstance().splash_region);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonMenu).getVisibility());
		View signIn = activity.findViewById(R.id.memory_gplus_button);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		System.out.println("Difficulty menu: " + scene().getChildCount() + " entities, "
				+ scene().getTouchAreas().size() + " touch areas, sign-in button \""
				+ ((android.widget.Button) signIn).getText() + "\", side-menu button shown");
	}
}

package com.rennenia.maze;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennenia.maze.activities.GameActivity;
import com.rennenia.maze.scenes.BaseScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches GameActivity as the system would and drives its engine on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void resetStatics() throws Exception {
		// SceneManager keeps its first activity; every test starts a fresh one.
		Field instance = SceneManager.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
		AppSettings.DIFFICULTY = MazeDifficultyLevel.Easy;
		AppSettings.MODE = MazeMode.Normal;
		AppSettings.isAccelerometer = true;
		AppSettings.drawPatch = false;
	}

	/** Starts the game and runs the engine past the splash to the difficulty menu. */
	protected GameActivity launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		run(2100);
		return activity;
	}

	/** Runs the main looper, and so the engine, for the given engine time. */
	protected void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected BaseScene scene() {
		return SceneManager.getInstance(activity).getCurnetScene();
	}
}

package com.rennenia.maze;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rennenia.maze.activities.GameActivity;
import com.rennenia.maze.scenes.BaseScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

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

	/** The scene's touch areas in the order the scene registered them. */
	protected Shape touchArea(int index) {
		return (Shape) scene().getTouchAreas().get(index);
	}

	/** A finger down and up on the render view over the shape. */
	protected void tap(Shape shape) {
		touch(MotionEvent.ACTION_DOWN, shape.getX(), shape.getY());
		touch(MotionEvent.ACTION_UP, shape.getX(), shape.getY());
	}

	/** A touch on the render view at the given camera (scene) coordinates. */
	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(R.id.renderSurfaceView);
		float px = x * view.getWidth() / activity.WIDTH;
		float py = (activity.HEIGHT - y) * view.getHeight() / activity.HEIGHT;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
	}

	protected void goOnline() {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

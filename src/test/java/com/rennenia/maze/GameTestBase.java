package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.rennenia.maze.activities.GameActivity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.rennenia.maze.scenes.BaseScene;
import com.rennenia.maze.scenes.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
		AppSettings.drawPath = false;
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
		return SceneManager.getInstance(activity).getCurrentScene();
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

	/** Opens the side menu with its button. */
	protected ListView openSideMenu() {
		activity.findViewById(R.id.buttonMenu).performClick();
		ListView list = (ListView) activity.findViewById(R.id.applib_side_menu_list);
		assertTrue(list.isShown());
		return list;
	}

	/** Clicks the side-menu entry with the given id and returns the dialog it opened. */
	protected static Dialog clickEntry(ListView list, int id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItemId(i) == id && list.getAdapter().isEnabled(i)) {
				list.performItemClick(null, i, id);
				shadowOf(Looper.getMainLooper()).idle();
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no side-menu entry " + id);
	}

	/** Robolectric starts with a connected network. */
	protected void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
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

	static final int PLAY = 1;

	/** Taps Play and runs the engine through the loading scene into the level. */
	protected GameScene play() {
		tap(touchArea(PLAY));
		assertEquals(SceneType.SCENE_LOADING, scene().getSceneType());
		run(200);
		return (GameScene) scene();
	}

	protected Sprite ball() {
		return field(scene(), "mazeBall");
	}

	/** Puts the ball on the treasure and lets the collision check see it. */
	protected void reachTreasure() throws InterruptedException {
		Thread.sleep(20); // the level's clock is the wall clock
		Sprite hole = field(scene(), "mazeHole");
		Body body = field(scene(), "ballBody");
		body.setTransform(hole.getX() / 32f, hole.getY() / 32f, 0);
		body.setLinearVelocity(0, 0);
		run(100);
	}

	protected List<Rectangle> walls() {
		return field(field(scene(), "maze"), "mRectangles");
	}

	protected Vector2 gravity() {
		World world = field(AppSettings.physicsWorld, "mWorld");
		return world.getGravity();
	}

}

/*
 * Robolectric tests that play a level through GameTestBase: launch to the difficulty menu, taps on
 * touch areas chosen by their registration index, play() into the GameScene, and fake
 * accelerometer events for tilt. They read private fields by reflection, such as the maze size,
 * walls, ball body and path layer, and check gravity, positions, the stored AppSettings values and
 * the dialogs Robolectric records. Engine time passes in run() calls, so a check that follows a
 * tap or tilt depends on the run before it.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.rennenia.maze.scenes.GameScene;
import com.rennenia.maze.scenes.MenuDifficultyScene;

import java.util.Iterator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A level from the Play button to the end dialog.
 */
public class GameTest extends GameTestBase {
	/**
	 * Indexes into the difficulty menu's touch areas, used with touchArea in the same way as the 7
	 * used for Medium.
	 */
	static final int BLIND = 2, ANTIGRAVITY = 9;

	/**
	 * Uses the activity, so it must be called after launch, and before the tilt calls that need a
	 * sensor to send from.
	 */
	private ShadowSensorManager addAccelerometer() {
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return sensors;
	}

	private void tilt(ShadowSensorManager sensors, float x, float y) {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Only x and y are set; z is zero in every event.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { x, y, 0 }).build());
	}

	@Test
	public void playBuildsTheMazeForTheDifficultyWithStaticWalls() {
		launch();
		tap(touchArea(7)); // Medium
		GameScene game = play();
		// The GameScene must also be the engine's current scene, not just the scene returned by
		// play().
		assertEquals(SceneType.SCENE_GAME, activity.getEngine().getScene() == game ? game.getSceneType() : null);
		Object maze = field(game, "maze");
		// Medium gives a 15 by 11 maze, and the menu button is hidden while playing.
		assertEquals(15, (int) field(maze, "x"));
		assertEquals(11, (int) field(maze, "y"));
		assertSame(game, ball().getParent());
		assertSame(game, ((Sprite) field(game, "mazeHole")).getParent());
		assertEquals(View.GONE, activity.findViewById(R.id.buttonMenu).getVisibility());

		// Each static body should be a wall, and only the ball should be dynamic.
		int statics = 0, dynamics = 0;
		for (Iterator<Body> it = AppSettings.physicsWorld.getBodies(); it.hasNext();) {
			if (it.next().getType() == BodyDef.BodyType.StaticBody) statics++; else dynamics++;
		}
		assertTrue(walls().size() > 20);
		assertEquals(walls().size(), statics);
		assertEquals("the ball", 1, dynamics);
	}

	@Test
	public void tiltSetsGravityAndWallsKeepTheBallInTheMaze() {
		launch();
		ShadowSensorManager sensors = addAccelerometer();
		play();
		float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
		for (Rectangle wall : walls()) {
			// Each wall's position is taken as its centre, so its edges are at plus and minus half
			// its width or height.
			left = Math.min(left, wall.getX() - wall.getWidth() / 2);
			right = Math.max(right, wall.getX() + wall.getWidth() / 2);
			bottom = Math.min(bottom, wall.getY() - wall.getHeight() / 2);
			top = Math.max(top, wall.getY() + wall.getHeight() / 2);
		}
		float startX = ball().getX(), startY = ball().getY();
		tilt(sensors, 1, 1);
		// A tilt of (1, 1) must give a gravity of 9.80665 on both axes, so the raw readings are
		// not passed on unchanged.
		assertEquals(new Vector2(9.80665f, 9.80665f), gravity());
		run(1000);
		// The margin of 10 requires real movement, not jitter.
		assertTrue("the ball rolls with the tilt", ball().getX() + ball().getY() > startX + startY + 10);

		// Strong tilts in all four directions, each run for 1.5 s, must leave the ball inside the
		// walls' outer box.
		float[][] tilts = { { 20, 0 }, { 0, 20 }, { -20, 0 }, { 0, -20 } };
		for (float[] t : tilts) {
			tilt(sensors, t[0], t[1]);
			run(1500);
			assertTrue(ball().getX() > left && ball().getX() < right);
			assertTrue(ball().getY() > bottom && ball().getY() < top);
		}
	}

	@Test
	public void touchSteersTowardTheFingerAndAntigravityInverts() {
		// Touch control is stored before launch so the game picks it up when it starts.
		AppSettings.setTouchControl(org.robolectric.RuntimeEnvironment.getApplication(), true);
		launch();
		play();
		// Scene y grows upward, since touch turns it into HEIGHT minus y on the view, so this
		// point is right of and below the ball. That gives gravity (+, −), toward the finger.
		touch(MotionEvent.ACTION_MOVE, ball().getX() + 100, ball().getY() - 100);
		assertEquals(new Vector2(9.80665f, -9.80665f), gravity());
		// Lifting the finger sets gravity back to zero.
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(new Vector2(0, 0), gravity());

		tapMenu();
		tap(touchArea(ANTIGRAVITY));
		play();
		touch(MotionEvent.ACTION_MOVE, ball().getX() + 100, ball().getY() - 100);
		// With Antigravity the same touch gives gravity with both signs flipped.
		assertEquals(new Vector2(-9.80665f, 9.80665f), gravity());
	}

	/** Back, then Menu in the pause dialog, back to the difficulty menu. */
	private void tapMenu() {
		// Back opens the pause dialog, and its back button leads to the difficulty menu after 400
		// ms.
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
		run(400);
		assertTrue(scene() instanceof MenuDifficultyScene);
	}

	@Test
	public void pathIsDrawnBehindTheMovingBall() {
		// Path drawing is switched on before launch, just as touch control is above.
		AppSettings.setPathDrawing(org.robolectric.RuntimeEnvironment.getApplication(), true);
		launch();
		ShadowSensorManager sensors = addAccelerometer();
		play();
		Entity path = field(scene(), "pathLayer");
		assertEquals(0, path.getChildCount());
		tilt(sensors, 1, 1);
		run(1000);
		assertTrue(path.getChildCount() > 0);
		assertTrue(path.getChildByIndex(0) instanceof Line);
	}

	@Test
	public void blindModeShowsOnlyWallsAndTreasureNearTheBall() {
		launch();
		// Blind mode brings a maze 5 wide.
		tap(touchArea(BLIND));
		play();
		assertEquals(5, (int) field(field(scene(), "maze"), "x"));
		// The short run lets the game hide the walls far from the ball.
		run(100);
		int shown = 0;
		for (Rectangle wall : walls()) if (wall.isVisible()) shown++;
		assertTrue(shown > 0 && shown < walls().size() / 2);
		Sprite hole = field(scene(), "mazeHole");
		assertFalse(hole.isVisible());

		Body body = field(scene(), "ballBody");
		// Body coordinates are pixels divided by 32; this puts the ball 60 px left of the hole,
		// which should be near enough to show it.
		body.setTransform((hole.getX() - 60) / 32f, hole.getY() / 32f, 0);
		run(100);
		assertTrue(hole.isVisible());
	}

	@Test
	public void treasureEndsTheLevelWithPointsTimeAndTheEndDialog() throws Exception {
		launch();
		play();
		reachTreasure();
		// After the first level: one level finished and 5 points. The time is at least 20 because
		// reachTreasure sleeps 20 ms, and end_time matches the stored time.
		assertEquals(1, AppSettings.levelsFinished(activity));
		assertEquals(5, AppSettings.getPoints(activity));
		assertTrue(AppSettings.getGameplayTime(activity) >= 20);
		assertEquals(AppSettings.end_time, AppSettings.getGameplayTime(activity));

		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		assertEquals(AppSettings.getStringTime(), ((TextView) end.findViewById(R.id.time)).getText().toString());
		assertEquals("5 " + activity.getString(R.string.end_level_earned_points_pts),
				((TextView) end.findViewById(R.id.pkts)).getText().toString());
		// The total points label has no space, unlike the label for points earned.
		assertEquals("5PTS", ((TextView) end.findViewById(R.id.allpoints)).getText().toString());

		run(300);
		// 300 ms after the end, the ball has shrunk to a scale of 0.01.
		assertEquals("the ball shrinks", 0.01f, ball().getScaleX(), 0.001f);
		float x = ball().getX();
		activity.onBackPressed();
		// Back on a finished level shows no pause dialog, and a later run does not move the ball.
		assertSame("a finished level opens no pause dialog", end, ShadowDialog.getLatestDialog());
		run(500);
		assertEquals("the game is paused", x, ball().getX(), 0f);
	}

	@Test
	public void blindModeStoredByAnEarlierVisitDoesNotCarryIntoANewStart() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Blind is stored in the preferences, but the static mode is reset to Normal as a new
		// process would have it. The level must then pay normal points, and the finish is recorded
		// under maze_easy in the PREFS file.
		AppSettings.setMazeMode(context, MazeMode.Blind);
		AppSettings.MODE = MazeMode.Normal; // a new process
		launch();
		play();
		reachTreasure();
		assertEquals("5 " + activity.getString(R.string.end_level_earned_points_pts),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pkts)).getText().toString());
		assertEquals(5, AppSettings.getPoints(activity));
		assertTrue(context.getSharedPreferences("PREFS", 0).getBoolean("maze_easy", false));
	}

	@Test
	public void endDialogNextMenuAndShare() throws Exception {
		launch();
		GameScene first = play();
		// The fonts are kept so the test can later check they are the same objects.
		Font title = ResourceManager.getInstance().maze_pop_up_font_title, menu = ResourceManager.getInstance().menu_font;
		reachTreasure();
		run(300);
		Dialog end = ShadowDialog.getLatestDialog();

		// Share starts a chooser whose inner intent's text names the difficulty, the mode and the
		// time, and the end dialog stays open.
		end.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Easy") && text.contains("Normal") && text.contains(AppSettings.getStringTime()));
		assertTrue("share leaves the dialog open", end.isShowing());

		end.findViewById(R.id.next).performClick();
		run(300);
		assertFalse(end.isShowing());
		// Robolectric does not give focus back to the window by itself once the dialog closes, so
		// the test does it before the next level can run.
		controller.windowFocusChanged(true); // the closed dialog hands the window back
		run(300);
		assertTrue(scene() instanceof GameScene);
		assertNotSame(first, scene());
		assertSame("Next makes no new font textures", title, ResourceManager.getInstance().maze_pop_up_font_title);

		// A second level; Menu then shows the total of 5 + 5 = 10 on the difficulty menu.
		reachTreasure();
		run(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.menu).performClick();
		run(400);
		assertTrue(scene() instanceof MenuDifficultyScene);
		assertSame("nor does Menu", menu, ResourceManager.getInstance().menu_font);
		Text score = field(scene(), "displayedScore");
		assertEquals(activity.getString(R.string.end_level_points_in_game) + " 10", score.getText().toString());
	}

	@Test
	public void pauseStopsTheLevelAndResumeDoesNotCountThePause() throws Exception {
		launch();
		ShadowSensorManager sensors = addAccelerometer();
		play();
		tilt(sensors, 1, 1);
		activity.onBackPressed();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// While paused, a second of engine time does not move the ball at all.
		float x = ball().getX(), y = ball().getY();
		run(1000);
		assertEquals(x, ball().getX(), 0f);
		assertEquals(y, ball().getY(), 0f);

		// Two seconds of wall clock pass during the pause; end_time below 2000 shows that this
		// time is left out of the level's time.
		Thread.sleep(2000);
		pause.findViewById(R.id.resume).performClick();
		assertFalse(pause.isShowing());
		tilt(sensors, 1, 1);
		run(1000);
		assertTrue(ball().getX() + ball().getY() > x + y + 10);
		reachTreasure();
		assertTrue("the pause is not counted: " + AppSettings.end_time, AppSettings.end_time < 2000);
	}

	@Test
	public void leavingTheAppPausesAndMenuReturnsToTheMenu() {
		launch();
		play();
		// Leaving the app opens the pause dialog, and leaving again while it is open must not open
		// a second one.
		controller.pause();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		controller.resume();
		controller.pause();
		assertSame("leaving again while paused opens no second dialog", pause, ShadowDialog.getLatestDialog());
		controller.resume();
		// Menu in the pause dialog leads back to the difficulty menu and shows the menu button
		// again.
		pause.findViewById(R.id.back).performClick();
		run(400);
		assertTrue(scene() instanceof MenuDifficultyScene);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonMenu).getVisibility());
	}
}

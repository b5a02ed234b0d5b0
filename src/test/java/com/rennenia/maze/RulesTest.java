/*
 * Checks the game rules apart from the menus: points per level and mode, stored choices and their
 * static copies, time formatting, finished-level counting, maze structure and walls, blind
 * visibility, and the achievement thresholds. Most tests call AppSettings and MazeGenerator
 * directly on the application context. The maze tests set the screen size and start-point statics
 * first and read private fields by name through field(). The achievement test fills the PREFS
 * preferences with level flags, points and play time. It then compares what
 * Achievements.checkAchievements adds to the Games unlock record.
 */
package com.rennenia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.games.Games;
import com.rennenia.maze.activities.GameActivity;
import com.rennenia.support.andengine.SpriteAddons;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the game rests on: points, time, progress, stored choices, the maze and the
 * achievement thresholds.
 */
public class RulesTest extends GameTestBase {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void pointsPerDifficultyDoubleInBlindMode() {
		// Indexed by difficulty ordinal, and Blind doubles each value, so Hard in Blind expects
		// 60.
		int[] points = { 5, 15, 30, 50 };
		for (MazeMode mode : MazeMode.values()) {
			for (MazeDifficultyLevel level : MazeDifficultyLevel.values()) {
				AppSettings.setMazeMode(context, mode);
				AppSettings.setMazeDifficultyLevel(context, level);
				assertEquals(mode + " " + level, points[level.ordinal()] * (mode == MazeMode.Blind ? 2 : 1),
						AppSettings.getPointsToEarn(context));
			}
		}
		// Added to a zero starting total: 15 + 30 = 45.
		AppSettings.addPoints(context, 15);
		AppSettings.addPoints(context, 30);
		assertEquals(45, AppSettings.getPoints(context));
	}

	@Test
	public void storedChoicesRoundTripAndDefault() {
		assertEquals(MazeDifficultyLevel.Easy, AppSettings.getMazeDifficultyLevel(context));
		assertEquals(MazeMode.Normal, AppSettings.getMazeMode(context));
		for (MazeDifficultyLevel level : MazeDifficultyLevel.values()) {
			AppSettings.setMazeDifficultyLevel(context, level);
			assertEquals(level, AppSettings.getMazeDifficultyLevel(context));
		}
		AppSettings.setMazeMode(context, MazeMode.Blind);
		assertEquals(MazeMode.Blind, AppSettings.getMazeMode(context));
		assertEquals(MazeMode.Blind, AppSettings.MODE);
		// No control choice is stored yet. Storing touch control as false still counts as a
		// choice.
		assertEquals(false, AppSettings.isControlSet(context));
		AppSettings.setTouchControl(context, false);
		assertEquals(true, AppSettings.isControlSet(context));
	}

	@Test
	public void timeIsFormattedAsMinutesSecondsMillis() {
		// 83045 ms is 1 min 23 s 45 ms, shown as "01:23:045". 6009050 ms is 100 min 9 s 50 ms, so
		// minutes go past 99 without rolling into hours.
		long[] times = { 83045, 5, 610, 6000000 + 9050 };
		String[] texts = { "01:23:045", "00:00:005", "00:00:610", "100:09:050" };
		for (int i = 0; i < times.length; i++) {
			AppSettings.end_time = times[i];
			assertEquals(texts[i], AppSettings.getStringTime());
		}
	}

	@Test
	public void eachDifficultyAndModeCountsOnceAsAFinishedLevel() {
		// Finishing the default Easy Normal level twice counts only once.
		AppSettings.levelDone(context);
		AppSettings.levelDone(context);
		assertEquals("the same level again", 1, AppSettings.levelsFinished(context));
		for (MazeMode mode : MazeMode.values()) {
			for (MazeDifficultyLevel level : MazeDifficultyLevel.values()) {
				AppSettings.setMazeMode(context, mode);
				AppSettings.setMazeDifficultyLevel(context, level);
				AppSettings.levelDone(context);
			}
		}
		// Two modes times four levels gives 8, with the earlier Easy Normal finish counted once.
		assertEquals(8, AppSettings.levelsFinished(context));
	}

	/**
	 * Sets the screen size and start-point statics, then builds an x by y maze on a fresh Scene
	 * and the given physics world.
	 */
	private MazeGenerator maze(int x, int y, PhysicsWorld world) {
		SpriteAddons.WIDTH = 1280;
		SpriteAddons.HEIGHT = 720;
		MazeGenerator.MAZE_START_POINT_X = 2;
		MazeGenerator.MAZE_START_POINT_Y = 2;
		return new MazeGenerator(x, y, new Scene(), world, null);
	}

	@Test
	public void everyCellIsReachableAndPassagesOpenBothWays() {
		MazeGenerator generator = maze(12, 7, AppSettings.physicsWorld);
		int[][] cells = field(generator, "maze");
		// Each row is {passage bit, dx, dy, bit of the opposite side}. Bit 4 leads to x+1 and must
		// be matched by bit 8 there; bit 1 leads to y-1 and must be matched by bit 2.
		int[][] step = { { 4, 1, 0, 8 }, { 1, 0, -1, 2 }, { 2, 0, 1, 1 }, { 8, -1, 0, 4 } }; // bit, dx, dy, back
		boolean[][] seen = new boolean[12][7];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { 0, 0 });
		seen[0][0] = true;
		int reached = 1;
		// Breadth-first walk from (0, 0) over open passages, counting each cell the first time it
		// is reached.
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			for (int[] s : step) {
				if ((cells[c[0]][c[1]] & s[0]) == 0) continue;
				int nx = c[0] + s[1], ny = c[1] + s[2];
				assertTrue("passage open from the other side", (cells[nx][ny] & s[3]) != 0);
				if (!seen[nx][ny]) {
					seen[nx][ny] = true;
					reached++;
					queue.add(new int[] { nx, ny });
				}
			}
		}
		// All 84 cells of the 12 by 7 maze must be reached.
		assertEquals(12 * 7, reached);
		// A perfect maze: one passage fewer than cells.
		int open = 0;
		for (int[] column : cells) for (int cell : column) open += Integer.bitCount(cell);
		// Each passage sets a bit in both of its cells, so the bit count is halved: 84 cells need
		// 83 passages, which is 166 bits.
		assertEquals(12 * 7 - 1, open / 2);
	}

	@Test
	public void borderWallsAreClosed() {
		MazeGenerator generator = maze(9, 6, AppSettings.physicsWorld);
		generator.display();
		int[][] grid = generator.getMazeBinary();
		// 13 and 19 are 2·6+1 and 2·9+1 for the 9 by 6 maze, with rows following the height. The
		// value 1 fills the whole outer frame.
		assertEquals(13, grid.length);
		assertEquals(19, grid[0].length);
		for (int[] row : grid) {
			assertEquals(1, row[0]);
			assertEquals(1, row[row.length - 1]);
		}
		for (int i = 0; i < grid[0].length; i++) {
			assertEquals(1, grid[0][i]);
			assertEquals(1, grid[grid.length - 1][i]);
		}
	}

	@Test
	public void drawnWallsAreRectanglesWithStaticBodies() {
		PhysicsWorld world = new PhysicsWorld(new Vector2(), false);
		MazeGenerator generator = maze(10, 10, world);
		Scene scene = new Scene();
		generator.setScene(scene);
		generator.drawMaze();
		List<?> walls = field(generator, "mRectangles");
		assertTrue(walls.size() > 20);
		// Every wall rectangle is a child of the scene's first child, and the fresh world holds
		// one body per rectangle.
		assertEquals(walls.size(), scene.getChildByIndex(0).getChildCount());
		int bodies = 0;
		// The iterator is advanced in the loop header, which counts bodies without reading them.
		for (Iterator<?> it = world.getBodies(); it.hasNext(); it.next()) bodies++;
		assertEquals(walls.size(), bodies);
	}

	@Test
	public void blindVisibilityFollowsTheWallsOfARestartedMaze() {
		AppSettings.MODE = MazeMode.Blind;
		MazeGenerator generator = maze(6, 6, new PhysicsWorld(new Vector2(), false));
		generator.drawMaze();
		generator.restart();
		generator.drawMaze();
		List<Rectangle> walls = field(generator, "mRectangles");
		// A ball placed on the first wall of the rebuilt maze. One update of the visibility
		// handler must show that wall, so mRectangles has to hold the walls of the restarted maze.
		Sprite ball = new Sprite(walls.get(0).getX(), walls.get(0).getY(), new TextureRegion(4, 4), null);
		generator.updateVisibility(ball, ball, 1).onUpdate(0);
		assertTrue(walls.get(0).isVisible());
	}

	/**
	 * Clears PREFS and the unlock record, marks the first `levels` level keys done in the listed
	 * order, and stores points and play time in ms. It then returns the ids unlocked by one check.
	 */
	private List<String> unlockedWith(GameActivity activity, int levels, int points, long millis) {
		Games.Achievements.unlocked.clear();
		String[] keys = { "maze_easy", "maze_normal", "maze_hard", "maze_antigravity", "maze_blind_easy",
				"maze_blind_normal", "maze_blind_hard", "maze_blind_antigravity" };
		android.content.SharedPreferences.Editor prefs = context.getSharedPreferences("PREFS", 0).edit().clear();
		for (int i = 0; i < levels; i++) prefs.putBoolean(keys[i], true);
		prefs.putInt("LEADERBOARD_POINTS", points).putLong("gameplay", millis).commit();
		Achievements.checkAchievements(activity);
		return new ArrayList<String>(Games.Achievements.unlocked);
	}

	@Test
	public void achievementsUnlockAtTheirThresholds() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		long hour = 3600000;
		// Each later case sits exactly at a tier or just below it. 1 level, 100 points and 1 hour
		// unlock 3; 5 levels, 1000 points and 3 hours make 6; 8 levels, 9000 points and 5 hours
		// make 9. One less of each stays at the lower count.
		assertEquals(Arrays.asList(activity.getString(R.string.achievement_student),
				activity.getString(R.string.achievement_100_points), activity.getString(R.string.achievement_1_hour_gameplay)),
				unlockedWith(activity, 1, 100, hour));
		assertEquals(0, unlockedWith(activity, 0, 99, hour - 1).size());
		assertEquals(3, unlockedWith(activity, 4, 999, 3 * hour - 1).size());
		assertEquals(6, unlockedWith(activity, 5, 1000, 3 * hour).size());
		assertEquals(6, unlockedWith(activity, 7, 8999, 5 * hour - 1).size());
		assertEquals(9, unlockedWith(activity, 8, 9000, 5 * hour).size());
	}
}

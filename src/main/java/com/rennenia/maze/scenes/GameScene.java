/*
 * Runs one maze level. createScene picks the background, then builds a new physics world, maze
 * generator, ball body and hole sprite from the static AppSettings difficulty and mode, and
 * registers collision, physics and per-frame handlers. Without the accelerometer, touch moves set
 * gravity; each frame, update draws the ball's trail and manages keep-screen-on. When the ball
 * overlaps a small rectangle at the hole, gameOverSequence records time and points and shows the
 * end dialog. The back key pauses by unregistering the same three handlers, and resume registers
 * them again; AppSettings.physicsWorld is replaced on each level load and passed to MazeGenerator.
 */
package com.rennenia.maze.scenes;

import android.graphics.Point;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.rennenia.applib.logic.Settings;
import com.rennenia.maze.AppSettings;
import com.rennenia.maze.MazeDifficultyLevel;
import com.rennenia.maze.MazeGenerator;
import com.rennenia.maze.MazeMode;
import com.rennenia.maze.R;
import com.rennenia.maze.SceneManager;
import com.rennenia.maze.SceneType;
import com.rennenia.maze.dialog.EndDialog;
import com.rennenia.maze.dialog.PauseDialog;
import com.rennenia.support.andengine.SpriteAddons;

import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.collision.CollisionHandler;
import org.andengine.engine.handler.collision.ICollisionCallback;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameScene extends BaseScene {
	protected static final String TAG = "GameScene";
	private Sprite mazeBall; // main sprite object (ball)
	private Sprite mazeHole; // final point for ball placed on the map
	/**
	 * A negative value means no position has been sampled yet; update fills both on its first
	 * frame.
	 */
	private float x = -1; // last x position of mazeBall
	private float y = -1; // last y position of mazeBall
	private float diffX; // difference between current position and mazeBall
							// position while moving
	private float diffY; // difference between current position and mazeBall
							// position while moving
	private float distance = 400; // squared distance that mazeBall must travel
									// before a new path segment is drawn
	private static FixtureDef STEEL = PhysicsFactory.createFixtureDef(7.86f,
			0.018f, // bounciness
			7f);

	Entity pathLayer;
	private Body ballBody;

	private Random mRandom; // used when drawing hole position
	private CollisionHandler collisionHandler; // check when mazeBall collide
												// with Hole

	private IUpdateHandler mUpdateHandler; // update handler;

	private MazeGenerator maze; // our main maze Object that draw, patch, maze...

	private boolean paused; // is game paused ?
	private boolean finished; // is game finished ?

	private long lastMoveTime; // time of the last ball movement, used for the
								// keep screen on timeout
	private long MOVE_TIME = 5000; // time to turn off keep screen state when
									// not moving
	private static final String INTERSTITIAL_NEXT = "INTERSTITIAL_NEXT";
	/**
	 * timeElapsed sums only running intervals, because startTime is reset on resume and each
	 * interval is added on pause or finish.
	 */
	private long startTime, timeElapsed;

	@Override
	public void createScene() {
		createBackground();
		loadLevel(); // main method to load level and create maze

		// The clock starts after loadLevel returns, so building the maze is not counted as play
		// time.
		startTime = System.currentTimeMillis();
		timeElapsed = 0;
	}

	private void createHandlers(Rectangle rect) {
		// The callback fires once the ball sprite overlaps the hole rectangle.
		collisionHandler = new CollisionHandler(new ICollisionCallback() {

			@Override
			public boolean onCollision(IShape pCheckShape, IShape pTargetShape) {
				gameOverSequence();

				// Removing the handler stops gameOverSequence from firing again on later frames
				// while the ball stays on the hole.
				if (collisionHandler != null)
					unregisterUpdateHandler(collisionHandler);
				return true;
			}
		}, mazeBall, rect);

		mUpdateHandler = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				update();
			}

			@Override
			public void reset() {
			}
		};
	}

	/**
	 * registerHandlers and unregisterHandlers cover the same three handlers, so pausing stops
	 * collision checks, physics steps and trail drawing together. The Blind-mode visibility
	 * handler from loadLevel is not among them.
	 */
	private void registerHandlers() {
		registerUpdateHandler(collisionHandler);
		registerUpdateHandler(AppSettings.physicsWorld);
		registerUpdateHandler(mUpdateHandler);
	}

	private void unregisterHandlers() {
		unregisterUpdateHandler(collisionHandler);
		unregisterUpdateHandler(AppSettings.physicsWorld);
		unregisterUpdateHandler(mUpdateHandler);
	}

	private void loadLevel() {
		createSpritesAndPhysics(); // create Hole, physicsWorld and mazeBall

		// The target is a third of the hole sprite's width and height, so a 90-wide hole gives a
		// 30-wide rectangle the ball must reach. It is never attached to the scene, so it is not
		// drawn and serves only as the collision shape.
		final Rectangle rect = new Rectangle(mazeHole.getX(), mazeHole.getY(),
				mazeHole.getWidth() / 3, mazeHole.getHeight() / 3, mVbom);

		// layer for the drawn path
		pathLayer = new Entity();
		// AndEngine draws children in attach order, so trail lines attached to this layer appear
		// beneath the hole and the ball.
		attachChild(pathLayer);

		attachChild(mazeHole);
		attachChild(mazeBall);

		createHandlers(rect);
		registerHandlers();

		// Replaces the (0, GRAVITY_EARTH) gravity the world was built with, using a pull of -100
		// on both axes until the touch listener sets another value.
		AppSettings.physicsWorld
				.setGravity(new Vector2(-100.0f, -100.0f));

		setOnSceneTouchListener(new IOnSceneTouchListener() {

			/*
			 * Without accelerometer, moving a finger sets gravity towards the
			 * touch point; any other touch action clears gravity
			 */
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Each axis gets GRAVITY_EARTH in magnitude, with its sign set by which side of
				// the ball the finger is on and flipped by mDiffSign. A touch right of and below
				// the ball gives (9.81, -9.81), or (-9.81, 9.81) in Antigravity, where mDiffSign
				// is -1.
				if (!AppSettings.isAccelerometer) {
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
						float x, y;
						if (pSceneTouchEvent.getX() > mazeBall.getX())
							x = SensorManager.GRAVITY_EARTH * mActivity.mDiffSign;
						else
							x = -SensorManager.GRAVITY_EARTH * mActivity.mDiffSign;
						if (pSceneTouchEvent.getY() > mazeBall.getY())
							y = SensorManager.GRAVITY_EARTH * mActivity.mDiffSign;
						else
							y = -SensorManager.GRAVITY_EARTH * mActivity.mDiffSign;
						Vector2 d = Vector2Pool.obtain(x, y);
						AppSettings.physicsWorld.setGravity(d);
						Vector2Pool.recycle(d);
						return true;
					}
					// Any action other than a move, such as down or up, zeroes gravity, so lifting
					// the finger stops the pull. The method then returns false, so the event is
					// not consumed.
					Vector2 d = Vector2Pool.obtain(0, 0);
					AppSettings.physicsWorld.setGravity(d);
					Vector2Pool.recycle(d);
				}
				return false;
			}
		});

		maze.setScene(this);

		setMazeColorBasedOnDifficulty();
		maze.drawMaze(); // draw the maze based on
							// DifficultyLevel and MazeMode

		if (AppSettings.MODE == MazeMode.Blind)
			registerUpdateHandler(maze.updateVisibility(mazeBall, mazeHole,
					1.55f));

		mActivity.resumeGame(); // start game
	}

	/*
	 * Creates the physics world, the maze generator, the ball and hole
	 * sprites and the ball's circle body, and connects the body to the ball
	 * sprite
	 */
	private void createSpritesAndPhysics() {
		// The world has to exist before getMazeGeneratorInstance, which passes it to
		// MazeGenerator. Passing false to the constructor turns off body sleeping, so the ball
		// keeps reacting to gravity changes.
		AppSettings.physicsWorld = new PhysicsWorld(new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		maze = getMazeGeneratorInstance();

		// The ball starts at 3% of the screen on each axis, moved inward by the maze padding.
		Point p = SpriteAddons.getScreenPosition(0.03f, 0.03f);
		p.x += MazeGenerator.MAZE_PADDING_WIDTH;
		p.y += MazeGenerator.MAZE_PADDING_HEIGHT;
		mazeBall = new Sprite(p.x, p.y, mResourceManager.maze_ball, mVbom);

		setScaleBasedOnMode(mazeBall);

		// The circle's radius (12, 18 or 31) follows the same mode and difficulty rules as the
		// sprite scale in setScaleBasedOnMode.
		ballBody = PhysicsFactory.createCircleBody(AppSettings.physicsWorld, p.x,
				p.y, getBodySizeBasedOnMode(), BodyDef.BodyType.DynamicBody, STEEL);

		p = getRandomHolePosition();
		mazeHole = getHoleBasedOnDifficulty(p);
		mazeHole.setScale(getScaleBasedOnMode());

		// The two flags copy the body's position to the sprite but not its rotation.
		AppSettings.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mazeBall, ballBody, true, false));
	}

	/**
	 * Antigravity falls to the default branch and gets the same texture as Hard.
	 */
	private Sprite getHoleBasedOnDifficulty(Point p) {
		Sprite s;
		switch (AppSettings.DIFFICULTY) {
		case Easy:
			s = new Sprite(p.x, p.y, mResourceManager.maze_treasure_1, mVbom);
			break;

		case Medium:
			s = new Sprite(p.x, p.y, mResourceManager.maze_treasure_2, mVbom);
			break;

		case Hard:
			s = new Sprite(p.x, p.y, mResourceManager.maze_treasure_3, mVbom);
			break;

		default:
			s = new Sprite(p.x, p.y, mResourceManager.maze_treasure_3, mVbom);
			break;
		}
		return s;
	}

	/*
	 * Set line/rect color of maze, based on MazeDifficultyLevel
	 */
	private void setMazeColorBasedOnDifficulty() {
		// Antigravity uses the default branch, which has the same color as Hard.
		switch (AppSettings.DIFFICULTY) {
		case Easy:
			maze.setColor(new Color(0.73725f, 0.7411765f, 0.7098039f));
			break;

		case Medium:
			maze.setColor(Color.WHITE);
			break;

		case Hard:
			maze.setColor(new Color(0.772549f, 0.9411764f, 0.0431372f));
			break;

		default:
			maze.setColor(new Color(0.772549f, 0.9411764f, 0.0431372f));
			break;
		}
	}

	/*
	 * Toogle pause/dialog with game inforamtion
	 */
	@Override
	public void onBackKeyPressed() {
		togglePause();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	/*
	 * Destroy maze, sprites and physics
	 */
	@Override
	public void disposeScene() {
		// The sprites are disposed before the physics world is emptied, and the Scene itself is
		// disposed last.
		maze = null;
		mazeBall.dispose();
		mazeHole.dispose();

		destroyPhysics();
		dispose();
	}

	/*
	 * Draw background
	 */
	private void createBackground() {
		// The background sprite is centred on the screen, and Antigravity gets maze_background_4
		// through the default branch.
		Point scr = SpriteAddons.getScreenPosition(0.5f, 0.5f);

		switch (AppSettings.DIFFICULTY) {
		case Easy:
			setBackground(new SpriteBackground(new Sprite(scr.x, scr.y,
					mResourceManager.maze_background_1, mVbom)));
			break;

		case Medium:
			setBackground(new SpriteBackground(new Sprite(scr.x, scr.y,
					mResourceManager.maze_background_2, mVbom)));
			break;

		case Hard:
			setBackground(new SpriteBackground(new Sprite(scr.x, scr.y,
					mResourceManager.maze_background_3, mVbom)));
			break;

		default:
			setBackground(new SpriteBackground(new Sprite(scr.x, scr.y,
					mResourceManager.maze_background_4, mVbom)));
			break;
		}
	}

	/*
	 * Called after mazeBall collision with mazeHole
	 */
	private void gameOverSequence() {
		// Setting finished first makes togglePause ignore the back key from here on.
		finished = true;
		AppSettings.levelDone(mActivity);

		// The ball shrinks from its current scale to 0.01 over 0.2 seconds, and the game is paused
		// only after that animation ends.
		mazeBall.registerEntityModifier(new ScaleModifier(0.2f, mazeBall
				.getScaleX(), 0.01f, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				mActivity.pauseGame();
			}
		}));

		// Adds the last running interval; 30 s of play, a pause, then 15 s more gives 45000 ms.
		timeElapsed += System.currentTimeMillis() - startTime;

		// calculate points
		int points = AppSettings.getPointsToEarn(mActivity);
		AppSettings.end_time = timeElapsed;
		AppSettings.addGameplayTime(mActivity, timeElapsed);

		AppSettings.addPoints(mActivity, points);

		EndDialog.show(mActivity, new EndDialog.EndDialogListener() {

			@Override
			public void onShareClicked() {
				String appName = mActivity.appName();
				String appLink = mActivity
						.getString(R.string.applib_google_play_link);

				String subject = appName + " "
						+ mActivity.getString(R.string.applib_share_subject);
				String textSMS = mActivity.getString(
						R.string.share_msg_sms_part1, AppSettings.DIFFICULTY,
						AppSettings.MODE, AppSettings.getStringTime())
						+ "\n\nGoogle Play: " + appLink + "\n";
				String textMail = mActivity.getString(
						R.string.share_msg_mail_part1, AppSettings.DIFFICULTY,
						AppSettings.MODE, AppSettings.getStringTime())
						+ "<br /><br />Google Play: "
						+ appLink
						+ "</a><br />";

				Settings.share(mActivity, mActivity.getString(R.string.applib_share_alerttitle), textSMS, subject, textMail);
			}

			@Override
			public void onNextClicked() {
				// Builds a new game scene and clears finished so the back key works again.
				SceneManager.getInstance(mActivity).createGameScene(mEngine);
				mActivity.interstitial(0, INTERSTITIAL_NEXT);
				finished = false;
			}

			@Override
			public void onMenuClicked() {
				mActivity.onResumeGame();
				mActivity.interstitial(0, INTERSTITIAL_NEXT);

				SceneManager.getInstance(mActivity).loadMenuScene(mEngine);
				finished = false;
			}
		});

		mActivity.handleUpdate();
	}

	/*
	 * Return point of mazeHole - position
	 */
	private Point getRandomHolePosition() {
		// nextInt(2) returns only 0 or 1, so the hole goes to one of the two right-hand corners,
		// pulled inward by the maze padding.
		Point p = new Point();
		mRandom = new Random();
		int rand = mRandom.nextInt(2);

		switch (rand) {
		case 0:
			p = SpriteAddons.getScreenPosition(0.985f, 0.035f);
			p.x -= MazeGenerator.MAZE_PADDING_WIDTH;
			p.y += MazeGenerator.MAZE_PADDING_HEIGHT;
			Log.d(TAG, "Hole position : RIGHT DOWN");
			break;
		case 1:
			p = SpriteAddons.getScreenPosition(0.985f, 0.985f);
			p.x -= MazeGenerator.MAZE_PADDING_WIDTH;
			p.y -= MazeGenerator.MAZE_PADDING_HEIGHT;
			Log.d(TAG, "Hole position : RIGHT UP");
			break;
		case 2:
			// not reached while nextInt(2) is used above
			p = SpriteAddons.getScreenPosition(0.02f, 1f);
			p.x += MazeGenerator.MAZE_PADDING_WIDTH;
			p.y -= MazeGenerator.MAZE_PADDING_HEIGHT;
			Log.d(TAG, "Hole position : LEFT UP");
			break;
		}

		return p;
	}

	/*
	 * Return scale of sprite, based on MazeMode, NORMAL, BLIND
	 */
	private float getScaleBasedOnMode() {
		// Used for the hole sprite; the ball uses setScaleBasedOnMode instead.
		float scale;
		switch (AppSettings.MODE) {
		case Normal:
			scale = 0.45f;
			break;

		case Blind:
			scale = 0.8f;
			break;

		default:
			scale = 0.5f;
			break;
		}
		return scale;
	}

	/**
	 * Each body is destroyed inside its own try, so an exception on one body does not stop the
	 * loop. Forces, connectors and world state are cleared afterwards.
	 */
	private void destroyPhysics() {
		Iterator<Body> iterator = AppSettings.physicsWorld.getBodies();

		while (iterator.hasNext()) {
			try {
				Body body = iterator.next();
				AppSettings.physicsWorld.destroyBody(body);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		AppSettings.physicsWorld.clearForces();
		AppSettings.physicsWorld.clearPhysicsConnectors();
		AppSettings.physicsWorld.reset();

		System.gc();
	}

	private MazeGenerator getMazeGeneratorInstance() {
		MazeGenerator maze;
		// mDiffSign and the static MazeGenerator fields are reset on every call, so values set for
		// Hard or Antigravity on an earlier level do not carry over.
		mActivity.mDiffSign = 1;

		// to default setting
		MazeGenerator.MAZE_START_POINT_X = 7;
		MazeGenerator.MAZE_START_POINT_Y = 7;

		// Normal mode uses 10x10, 15x11 or 29x15 for the first two constructor arguments, with
		// RECT_SIZE 5 for the two largest. Other modes use smaller values with RECT_SIZE 10.
		if (AppSettings.MODE == MazeMode.Normal) {
			MazeGenerator.RECT_SIZE = 7f;

			switch (AppSettings.DIFFICULTY) {
			case Easy:
				maze = new MazeGenerator(10, 10, this, AppSettings.physicsWorld, mVbom);
				break;

			case Medium:
				maze = new MazeGenerator(15, 11, this, AppSettings.physicsWorld,
						mVbom);
				break;

			case Hard:
				MazeGenerator.RECT_SIZE = 5f;

				MazeGenerator.MAZE_START_POINT_X = 15;
				MazeGenerator.MAZE_START_POINT_Y = 10;

				maze = new MazeGenerator(29, 15, this, AppSettings.physicsWorld,
						mVbom);

				break;

			case Antigravity:
				// Only Antigravity sets -1, which reverses the touch-driven gravity in loadLevel.
				mActivity.mDiffSign = -1;
				MazeGenerator.RECT_SIZE = 5f;

				MazeGenerator.MAZE_START_POINT_X = 15;
				MazeGenerator.MAZE_START_POINT_Y = 10;

				maze = new MazeGenerator(29, 15, this, AppSettings.physicsWorld,
						mVbom);

				break;

			default:
				maze = new MazeGenerator(10, 10, this, AppSettings.physicsWorld, mVbom);
				break;
			}
		} else {
			MazeGenerator.MAZE_START_POINT_X = 3;
			MazeGenerator.MAZE_START_POINT_Y = 3;
			MazeGenerator.RECT_SIZE = 10f;

			switch (AppSettings.DIFFICULTY) {
			case Easy:
				maze = new MazeGenerator(5, 5, this, AppSettings.physicsWorld, mVbom);
				break;

			case Medium:
				MazeGenerator.MAZE_START_POINT_X = 4;
				MazeGenerator.MAZE_START_POINT_Y = 3;

				maze = new MazeGenerator(8, 6, this, AppSettings.physicsWorld, mVbom);
				break;

			case Hard:
				MazeGenerator.MAZE_START_POINT_X = 6;
				MazeGenerator.MAZE_START_POINT_Y = 4;

				maze = new MazeGenerator(11, 7, this, AppSettings.physicsWorld, mVbom);
				break;

			case Antigravity:
				mActivity.mDiffSign = -1;
				MazeGenerator.MAZE_START_POINT_X = 6;
				MazeGenerator.MAZE_START_POINT_Y = 4;

				maze = new MazeGenerator(11, 7, this, AppSettings.physicsWorld, mVbom);
				break;

			default:
				maze = new MazeGenerator(10, 10, this, AppSettings.physicsWorld, mVbom);
				break;
			}
		}

		return maze;
	}

	/**
	 * Hard and Antigravity in Normal mode get a smaller ball, matching their smaller RECT_SIZE.
	 * Modes other than Normal and Blind leave the scale unchanged.
	 */
	private void setScaleBasedOnMode(IEntity entity) {
		switch (AppSettings.MODE) {
		case Normal:
			if (AppSettings.DIFFICULTY == MazeDifficultyLevel.Hard
					|| AppSettings.DIFFICULTY == MazeDifficultyLevel.Antigravity)
				entity.setScale(0.4f);
			else
				entity.setScale(0.55f);
			break;

		case Blind:
			entity.setScale(1f);
			break;

		default:
			break;
		}
	}

	private int getBodySizeBasedOnMode() {
		int size;
		switch (AppSettings.MODE) {
		case Normal:
			if (AppSettings.DIFFICULTY == MazeDifficultyLevel.Hard
					|| AppSettings.DIFFICULTY == MazeDifficultyLevel.Antigravity)
				size = 12;
			else
				size = 18;
			break;

		case Blind:
			size = 31;
			break;

		default:
			size = 18;
			break;
		}

		return size;
	}

	/*
	 * This is update sequence that perform most of operations in this scene,
	 * like drawing lines, setScreenKeepOn, ...
	 */
	private void update() {
		// Runs only when there is something to do: the keep-screen-on logic needs the
		// accelerometer, and trail drawing needs drawPath outside Blind mode.
		if (AppSettings.isAccelerometer
				|| (AppSettings.drawPath && AppSettings.MODE != MazeMode.Blind)) {
			if (x < 0 || y < 0) {
				x = mazeBall.getX();
				y = mazeBall.getY();
			} else {
				diffX = x - mazeBall.getX();
				diffY = y - mazeBall.getY();

				// From a sample at (100,100), a move to (112,115) gives 369, so nothing happens. A
				// move to (112,118) gives 468, so a segment is drawn and the sample moves to the
				// ball.
				if (diffX * diffX + diffY * diffY > distance) {
					if (AppSettings.isAccelerometer) {
						// Any move of more than 20 units restarts the idle timer and keeps the
						// screen on.
						lastMoveTime = System.currentTimeMillis();
						if (!mActivity.isScreenOn())
							mActivity.setScreenKeepOn(true);
					}

					if (AppSettings.drawPath
							&& AppSettings.MODE != MazeMode.Blind) {
						Line l = new Line(x, y, mazeBall.getX(),
								mazeBall.getY(), 3, mActivity
										.getVertexBufferObjectManager());
						l.setColor(0.5f, 1f, 0.3f);
						pathLayer.attachChild(l);
					}
					x = mazeBall.getX();
					y = mazeBall.getY();
				} else if (AppSettings.isAccelerometer) {
					// The flag is cleared once MOVE_TIME (5000 ms) passes without a 20-unit move.
					if (mActivity.isScreenOn()
							&& (System.currentTimeMillis() - lastMoveTime) > MOVE_TIME) {
						mActivity.setScreenKeepOn(false);
					}
				}
			}
		}
	}

	/*
	 * Is called from onBackKeyPressed(), we only pause game if it is running
	 * (not finished) and not paused and toggle pauseGame(), resumeGame()
	 */
	private void togglePause() {
		// Back does nothing while the pause dialog is up or after the level is finished. Otherwise
		// it adds the running interval and stops all three handlers.
		if (!(paused || finished)) {
			paused = true;
			timeElapsed += System.currentTimeMillis() - startTime;
			mActivity.pauseGame();

			unregisterHandlers();

			PauseDialog.show(mActivity, new PauseDialog.PauseDialogListener() {

				@Override
				public void onResumeButton() {
					paused = false;
					mActivity.resumeGame();
					// Restarting the clock here keeps the paused interval out of timeElapsed.
					startTime = System.currentTimeMillis();

					registerHandlers();
				}

				@Override
				public void onMenuListener() {
					mActivity.onResumeGame();
					SceneManager.getInstance(mActivity).loadMenuScene(mEngine);
				}
			});
		}
	}
}

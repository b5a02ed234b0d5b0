/*
 * Hosts the maze game: an AndEngine engine and camera sized to the screen's aspect ratio, drawn
 * inside a layout that also holds a side menu and a Google Play Games login button. Start-up goes
 * from onCreate (settings, rate-us bookkeeping) through the engine callbacks to a splash scene,
 * and a two-second timer then swaps in the difficulty menu. While accelerometer control is on,
 * each sensor reading becomes the physics world's gravity. Sign-in requests from the leaderboard
 * and achievements screens are remembered in loginState and resumed in onSignInSucceeded. The side
 * menu and login button are hidden by onGameCreated and shown again by onGameDestroyed.
 */
package com.rennenia.maze.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.rennenia.applib.activity.IBackgroundSoundActivity;
import com.rennenia.applib.andengine.activity.LayoutGameActivity;
import com.rennenia.applib.logic.Settings;
import com.rennenia.applib.sidemenu.ApplibSideMenuHeader;
import com.rennenia.applib.sidemenu.ApplibSideMenuItem;
import com.rennenia.games.basegameutils.GameHelper;
import com.rennenia.maze.Achievements;
import com.rennenia.maze.AppSettings;
import com.rennenia.maze.R;
import com.rennenia.maze.ResourceManager;
import com.rennenia.maze.SceneManager;
import com.rennenia.maze.SceneType;
import com.rennenia.maze.adapters.NavigationDrawerAdapter;
import com.rennenia.maze.broadcasts.RateUsBroadcastReceiver;
import com.rennenia.maze.dialog.AboutUsDialog;
import com.rennenia.maze.dialog.HelpDialog;
import com.rennenia.maze.dialog.SettingsDialog;
import com.rennenia.maze.scenes.BaseScene;
import com.rennenia.maze.scenes.MenuDifficultyScene;
import com.rennenia.support.andengine.SpriteAddons;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.ui.IGameInterface;

public class GameActivity extends LayoutGameActivity implements
		IBackgroundSoundActivity, IAccelerationListener,
		GameHelper.GameHelperListener {
	public static final String RATE_US_SHOWN = "RATE_US_SHOWN";
	public static final String	RATE_US_CANCELED = "RATE_US_CANCELED";
	public static final String APP_FIRST_ENTER_TIME = "APP_FIRST_ENTER_TIME";
	public static final String APP_OPEN_TIME = "APP_OPEN_TIME";

	public float WIDTH = 1280f;
	public float HEIGHT = 720f;
	public float mDiffSign = 1f;
	
	public boolean menuEnabled;

	protected static final int FPS = 32;
	
	private Button googleLoginButton;
	private TranslateAnimation gplusslidein;
	private TranslateAnimation gplusslideout;
	private byte loginState = 0;
	private ImageButton buttonMenu;
	private ListView mDrawerList;
	private NavigationDrawerAdapter mMenuAdapter;
	private Camera mCamera;
	private ResourceManager mResourceManager;
	private RateUsBroadcastReceiver rateUsBroadcastReceiver;
	private Typeface font;
	private Toast toast;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState, 1909);
		// Runs before anything reads HEIGHT, so the camera and SpriteAddons use the screen-derived
		// height.
		prepareMetrics();

		// update config on app start
		AppSettings.isAccelerometer = !AppSettings.getTouchControl(this);
		AppSettings.drawPath = AppSettings.getPathDrawing(this);
		AppSettings.DIFFICULTY = AppSettings.getMazeDifficultyLevel(this); 
		font = Typeface.createFromAsset(getAssets(), "fonts/KOMTITP.ttf");
		// The screen stays on through the splash; the timer in onPopulateScene clears the flag
		// once the difficulty menu appears.
		setScreenKeepOn(true);

		// initRateUs runs first, so the open count already includes this launch. On the very first
		// launch it also stores APP_FIRST_ENTER_TIME as now, so the 20-hour check in showRateUs
		// cannot pass yet.
		initRateUs();
		showRateUs();

		// RATE_US_CANCELED defaults to true when unset. showRateUs writes RATE_US_SHOWN as soon as
		// it schedules the prompt, so the menu entry can already appear on the launch that
		// schedules it.
		if(Settings.getPrefs(this).getBoolean(GameActivity.RATE_US_SHOWN, false) && Settings.getPrefs(this).getBoolean(GameActivity.RATE_US_CANCELED, true)){
			addRateUsToMenu();
		}
	}

	/**
	 * Holds the loader currently on screen; null when none is shown.
	 */
	private Dialog pdialog;
	@Override
	protected void showLoader() {
		// A new dialog is built only if none is showing, so repeated calls do not stack loaders.
		if(pdialog == null || !pdialog.isShowing()) {
			pdialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pdialog.setCancelable(false);
			pdialog.setContentView(R.layout.progress_layout);
			pdialog.show();
		}
	}

	@Override
	protected void hideLoader() {
		if(pdialog != null){
			if(pdialog.isShowing()) {
				try {
					pdialog.dismiss();
				}catch (Exception e) {
					//ignore
				}
			}
			// The reference is cleared even when dismiss throws, so the next showLoader builds a
			// fresh dialog.
			pdialog = null;
		}
	}

	@Override
	protected boolean showBackPressAgainMessage() {
		return true;
	}
	
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		initWidgets();
		initSound();
		// Both slide animations are loaded once and reused for every start on the login button.
		gplusslidein = (TranslateAnimation) AnimationUtils
				.loadAnimation(getApplicationContext(),
						R.anim.memory_gplus_slide_in);
		gplusslideout = (TranslateAnimation) AnimationUtils
				.loadAnimation(getApplicationContext(),
						R.anim.memory_gplus_slide_out);
		googleLoginButton = (Button) findViewById(R.id.memory_gplus_button);
		// The label starts from the sign-in state at the moment the view is set up.
		googleLoginButton.setText(getString(isSignedIn() ? R.string.applib_logout
				: R.string.applib_login));
		googleLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On sign-out, signOutGP also calls onSignInFailed, which resets loginState. On
				// sign-in, the button slides out and slides back in from onSignInSucceeded or
				// onSignInFailed, but only while the menu or splash scene is current.
				if (isSignedIn()) {
					signOutGP();
					googleLoginButton.setText(getString(R.string.applib_login));
					googleLoginButton.startAnimation(gplusslidein);
				} else {
					signInGP();
					googleLoginButton.startAnimation(gplusslideout);
				}

			}
		});

		// The menu button and login button start hidden until enableSideMenu is called.
		disableSideMenu();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requested on every start to match the engine's LANDSCAPE_FIXED orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onBackPressed() {
		closeSideMenu();
		// Only the difficulty menu passes back to the base-class handler; every other scene
		// handles the key itself.
		if (SceneManager.getInstance(this).getCurrentSceneType() == SceneType.SCENE_MENU_DIFFICULTY) {
			super.onBackPressed();
		} else {
			SceneManager.getInstance(this).getCurrentScene()
					.onBackKeyPressed();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity mid-game fires the game scene's back handler, exactly as if the
		// user had pressed back.
		if(SceneManager.getInstance(this).getCurrentSceneType() == SceneType.SCENE_GAME){
			SceneManager.getInstance(this).getCurrentScene()
				.onBackKeyPressed();
		}
		onPauseGame();
	}

	@Override
	protected void onResume() {
		// The engine is restarted before the base-class resume runs.
		mEngine.start();
		super.onResume();
	}

	@Override
	protected int getBannerResID() {
		return R.drawable.banner_land;
	}

	@Override
	protected boolean hideBannerOffline() {
		return true;
	}

	/**
	 * Ids 1400 and 1500 are the About and Rate-us cases in onSideMenuItemClicked. The About entry
	 * is rebuilt with its flag set to true so the Rate-us entry can sit below it. Premium installs
	 * skip all of this.
	 */
	public void addRateUsToMenu() {
		if(!Settings.isPremiumVersion(this)){
			removeSideMenuItem(1400);
			ApplibSideMenuItem aboutBuilder = createBasicItem(R.drawable.applib_ic_about_us, R.string.applib_sidemenu_about_us_button,  true);
			addSideMenuItem(1400, aboutBuilder);

			ApplibSideMenuItem.Builder rateUs = ApplibSideMenuItem.Builder.createRateUsItem(this);

			// Rate-us is the last entry, so it gets no separator below it.
			rateUs.setHasSeparatorBelow(false);
			addSideMenuItem(1500, rateUs.build());
		}
	}

	/**
	 * Undoes addRateUsToMenu: About is rebuilt with the flag false and entry 1500 is dropped.
	 * There is no premium check here.
	 */
	public void removeRateUs() {
		removeSideMenuItem(1400);
		ApplibSideMenuItem aboutBuilder = createBasicItem(R.drawable.applib_ic_about_us, R.string.applib_sidemenu_about_us_button,  false);
		addSideMenuItem(1400, aboutBuilder);
		removeSideMenuItem(1500);
	}

	/**
	 * Shows the rate us dialog once, at least 20 hours after the first launch
	 */
	private void showRateUs() {
		// All five conditions must hold. For example, with a first launch at time T, a launch at
		// T+21h with alerts enabled and no earlier prompt passes, while a launch at T+19h does
		// not.
		if(Settings.getPrefs(this).getLong(GameActivity.APP_FIRST_ENTER_TIME, 0)!= 0 &&
		   System.currentTimeMillis() - Settings.getPrefs(this).getLong(GameActivity.APP_FIRST_ENTER_TIME, 0) > TimeUnit.HOURS.toMillis(20) &&
		   Settings.getPrefs(this).getInt(GameActivity.APP_OPEN_TIME, 0)>0 && isRateUsAlertEnabled() &&
		   !Settings.getPrefs(this).getBoolean(GameActivity.RATE_US_SHOWN, false)){

			Handler handler = new Handler();

			// The prompt comes one second later and is skipped if the activity is already
			// finishing.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!isFinishing()){
						rateUs();
					}
				}
			}, 1000);
			// The flag is written when the prompt is scheduled, not when it appears. If the
			// activity finishes within that second, the prompt is never offered again.
			Settings.getPrefs(this).edit().putBoolean(GameActivity.RATE_US_SHOWN, true).apply();
		}
	}

	/**
	 * Incrementing open times and registering the rate us receiver
	 */
	private void initRateUs() {
		// ---------------------- RATE US -----------------------------
		// init SharedPreferences and incrementing opens count
		Log.d("APP STARTS COUNT", "" + Settings.getPrefs(this).getInt(APP_OPEN_TIME, 0));
		// Read, add one, write back: a first launch turns the missing value 0 into 1.
		Settings.getPrefs(this).edit().putInt(APP_OPEN_TIME, Settings.getPrefs(this).getInt(APP_OPEN_TIME, 0)+1).apply();
		// Zero means never recorded, so the first-launch time is written only once and later
		// launches keep it.
		if(Settings.getPrefs(this).getLong(APP_FIRST_ENTER_TIME, 0)==0)
			Settings.getPrefs(this).edit().putLong(APP_FIRST_ENTER_TIME, System.currentTimeMillis()).apply();

		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_rate_us_rated_clicked");
        intentFilter.addAction("broadcast_rate_us_cancel_clicked");
        intentFilter.addAction("broadcast_rate_us_low_rate_clicked");
		rateUsBroadcastReceiver = new RateUsBroadcastReceiver(this);
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(rateUsBroadcastReceiver, intentFilter);
        // ---------------------- RATE US [END] ----------------------------
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//unregister broadcastreceivers
		unregisterReceiver(rateUsBroadcastReceiver);
		// Ends the whole process after teardown, so static state such as AppSettings and the
		// manager singletons starts fresh on the next launch.
		System.exit(0);
	}
	
	/**
	 * The width stays at 1280 and the height follows the screen's aspect ratio. For 1920x1080 the
	 * ratio is 0.5625 and HEIGHT is 720; for 2340x1080 the ratio is about 0.4615 and the int cast
	 * truncates 590.8 to 590.
	 */
	private void prepareMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float rdp = (float) metrics.heightPixels / (float) metrics.widthPixels;
		HEIGHT = (int) (WIDTH * rdp);
		SpriteAddons.WIDTH = WIDTH;
		SpriteAddons.HEIGHT = HEIGHT;
	}

	private void initWidgets() {
		buttonMenu = (ImageButton) findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openSideMenu();
			}
		});
	}
	
	private void initSound() {
	}
	
	/**
	 * Posted to the UI thread, so it can be called from engine code. Codes 0 and 1 are
	 * accelerometer and touch control, 2 and 3 are normal and blind mode; any other code keeps the
	 * default text and the layout's own image.
	 */
	@SuppressLint("InflateParams")
	public void showFeatureEnabled(final int feature){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(GameActivity.this);
				final View layout = inflater.inflate(R.layout.toast_feature_enabled, null);

				ImageView image = (ImageView) layout.findViewById(R.id.icon);
				TextView textV = (TextView) layout.findViewById(R.id.text);

				String txt = "FEATURE\n\nENABLED";
				switch (feature) {
					case 0:
						image.setImageResource(R.drawable.accelerometer);
						txt = getString(R.string.controls_accel_descr);
						break;
					case 1:
						image.setImageResource(R.drawable.touch);
						txt = getString(R.string.controls_touch_descr);
						break;
					case 2:
						image.setImageResource(R.drawable.blind_mode_off);
						txt = getString(R.string.mode_normal);
						break;
					case 3:
						image.setImageResource(R.drawable.blind_mode_on);
						txt = getString(R.string.mode_blind);
						break;
					default:
						break;

				}
				textV.setText(txt);
				textV.setTypeface(font);

				// The field is replaced on every call, while the hide timer below keeps its own
				// reference.
				toast = new Toast(GameActivity.this);
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
						0, 15);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();

				// hiding toast automatically
				Handler handlerHide = new Handler();
				// Each timer cancels the toast it was posted for, not the newest one.
				final Toast shown = toast;
				// The toast is cancelled after 1.5 seconds regardless of the LENGTH_SHORT
				// duration.
				handlerHide.postDelayed(new Runnable() {
					@Override
					public void run() {
						shown.cancel();
					}
				}, 1500);
			}
		});
	}

	@Override
	protected ApplibSideMenuHeader onCreateSideMenuHeader() {
		return new ApplibSideMenuHeader.Builder(this, R.drawable.ic_launcher_ico, R.string.app_name).setTextColor(Color.BLACK).setBackgroundColor(Color.WHITE).build();
	}

	@Override
	protected SparseArray<ApplibSideMenuItem> onCreateSideMenuList() {
		// Help is added at key 0 on top of the base list; id 0 opens HelpDialog in
		// onSideMenuItemClicked.
		SparseArray<ApplibSideMenuItem> menuList = super.onCreateSideMenuList();
		menuList.put(0, new ApplibSideMenuItem.Builder(this, R.drawable.ic_info, R.string.navigation_drawer_help).build());
		return menuList;
	}

	@Override
	protected void onSideMenuItemClicked(int id) {
		// The base class handles the click first, then the ids handled here.
		super.onSideMenuItemClicked(id);

		switch(id) {
			case 0: //HELP
				HelpDialog.show(this);
				break;
			case 1000: //SETTINGS
				SettingsDialog.show(GameActivity.this, new SettingsDialog.SettingsDialogListener() {
					@Override
					public void onTouchModeChanged(boolean isTouchMode) {
						// Only the difficulty menu shows a control-mode toggle, so only that scene
						// is refreshed when the touch setting changes.
						Scene scene = SceneManager.getInstance(GameActivity.this).getCurrentScene();
						if (scene instanceof MenuDifficultyScene) {
							((MenuDifficultyScene) scene).updateToggleControlMode();
						}

					}
				});
				break;
			case 1400: //ABOUT US
				AboutUsDialog.show(this);
				break;
			case 1500: //RATE US
				rateUs();
				break;
		}
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at FPS (32) updates per second.
		return new LimitedFPSEngine(pEngineOptions, FPS);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float rdp = (float) metrics.heightPixels / (float) metrics.widthPixels;
		// Repeats the prepareMetrics calculation so the camera and SpriteAddons share one HEIGHT.
		HEIGHT = (int) (WIDTH * rdp);
		SpriteAddons.WIDTH = WIDTH;
		SpriteAddons.HEIGHT = HEIGHT;

		mCamera = new Camera(0, 0, WIDTH, HEIGHT);
		// The resolution policy uses the screen's width/height ratio, the inverse of the one that
		// sized the camera, so the 1280-wide camera fills the screen. For 1920x1080 the ratio is
		// 1.777 and the camera is 1280x720.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						(float) metrics.widthPixels
								/ (float) metrics.heightPixels), mCamera);
		// No engine wake lock is taken; keeping the screen on is left to setScreenKeepOn.
		engineOptions.setWakeLockOptions(WakeLockOptions.WAKELOCK_NONE);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// The manager must be prepared before getInstance returns it, so the order of these two
		// calls matters.
		ResourceManager.prepareManager(mEngine, this, mCamera,
				getVertexBufferObjectManager());
		mResourceManager = ResourceManager.getInstance();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance(this).createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// The timer unregisters itself, so it fires only once, two seconds after the splash is
		// populated.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance(GameActivity.this)
						.createMenuDifficultyScene();
				setScreenKeepOn(false);
			}
		}));
		mEngine.registerUpdateHandler(new FPSLogger());
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Entering a game hides the side menu and login button; onGameDestroyed brings them back.
	 */
	public synchronized void onGameCreated() {
		super.onGameCreated();
		disableSideMenu();
	}

	@Override
	public synchronized void onGameDestroyed() {
		super.onGameDestroyed();
		enableSideMenu();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.navigation_drawer;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	/**
	 * Metoda odpowiedzialna za zatrzymanie akcelerometru i gry
	 */
	public void pauseGame() {
		onPauseGame();
		// Stopping the sensor prevents tilt from changing gravity while the game is paused.
		disableAccelerationSensor();
	}

	/**
	 * Metoda odpowiedzialna za wznowienie pracy akcelerometru oraz gry
	 */
	public void resumeGame() {
		// The sensor is restarted only under accelerometer control, so touch mode resumes without
		// tilt input.
		if (AppSettings.isAccelerometer)
			enableAccelerationSensor(this);
		onResumeGame();
	}

	public int getBackgroundSoundID() {
		return AppSettings.soundId;
	}

	@Override
	public void onAccelerationAccuracyChanged(
			AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Each reading is scaled by GRAVITY_MULTIPLIER and mDiffSign, which starts at 1. For
		// example, x = 2 with a multiplier of 3 sets gravity x to 6, and to -6 if mDiffSign is -1.
		// The pooled vector is returned right after setGravity.
		if (AppSettings.isAccelerometer) {
			float mY = pAccelerationData.getY() * AppSettings.GRAVITY_MULTIPLIER;
			float mX = pAccelerationData.getX() * AppSettings.GRAVITY_MULTIPLIER;
			
			Vector2 gravity = Vector2Pool.obtain(mDiffSign * mX, mDiffSign * mY);
			AppSettings.physicsWorld.setGravity(gravity);
			Vector2Pool.recycle(gravity);
		}
	}

	public void startAccelerometer() {
		enableAccelerationSensor(this);
	}

	public void stopAccelerometer() {
		disableAccelerationSensor();

	}

	/**
	 * Holds the last requested keep-on state.
	 */
	private boolean screenon;

	public void setScreenKeepOn(final boolean keep) {
		this.screenon = keep;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reads the field rather than the parameter, so when several calls are queued,
				// every runnable applies the latest value.
				if (screenon == true) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	public boolean isScreenOn() {
		return this.screenon;
	}

	@Override
	public String appName() {
		return super.appName();
	}

	@Override
	public boolean isSignedIn() {
		GameHelper helper = getGameHelper();
		// With no helper yet, the activity counts as signed out.
		return helper != null ? helper.isSignedIn() : false;
	}

	@Override
	public boolean interstitial (final int afterWhichTime, final String triggerName) {
		// Posts the real request to the UI thread and returns true at once, whether or not an ad
		// shows.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.this.interstitial(afterWhichTime, triggerName,true);
			}
		});
		return true;
	}

	@Override
	public boolean interstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.this.interstitial(true);
			}
		});
		return true;
	}

	public void showLeaderboardResults () {
		if (isSignedIn()) {
			// Request code 0 is for the leaderboard and 1 for achievements.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getGameHelper().getApiClient(),
					getString(R.string.leaderboard_leaderboard)), 0);
		} else {
			// loginState remembers which screen to open once sign-in finishes; onSignInSucceeded
			// reopens only leaderboard (1) and achievements (2), then clears it.
			loginState = 1;
			signInGP();
		}
	}

	public void showAchievements() {
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 1);
		} else {
			loginState = 2;
			signInGP();
		}
	}

	public void submitAndLeaderboard() {
		// Opens the same leaderboard screen as showLeaderboardResults; scores are submitted only
		// in handleUpdate.
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getGameHelper().getApiClient(),
					getString(R.string.leaderboard_leaderboard)), 0);
		} else {
			loginState = 3;
			signInGP();
		}
	}

	/**
	 * Does nothing when signed out. A stored score of 0 or below is not submitted, but
	 * achievements are still checked.
	 */
	public void handleUpdate() {
		if (isSignedIn()) {

			int points = AppSettings.getPoints(this);
			if (points > 0) {
				Games.Leaderboards.submitScore(getGameHelper().getApiClient(),
						getString(R.string.leaderboard_leaderboard), points);
			}
			Achievements.checkAchievements(this);

			
		}
	}
	public void signInGP(){
		// Skips a second sign-in request while one is already connecting.
		if (!getGameHelper().isConnecting()) {
			beginUserInitiatedSignIn();
		}
	}

	private void signOutGP() {
		getGameHelper().signOut();
		// Reuses the sign-in-failed path to reset the button and clear loginState.
		onSignInFailed();
	}

	@Override
	public void onSignInFailed() {
		BaseScene scene = SceneManager.getInstance(
				GameActivity.this).getCurrentScene();
		if (scene != null
				&& (scene.getSceneType() == SceneType.SCENE_MENU_DIFFICULTY || scene
						.getSceneType() == SceneType.SCENE_SPLASH)) {
			googleLoginButton.setText(getString(R.string.applib_login));
			googleLoginButton.startAnimation(gplusslidein);
		}
		loginState = 0;
	}

	@Override
	public void onSignInSucceeded() {
		BaseScene scene = SceneManager.getInstance(
				GameActivity.this).getCurrentScene();
		if (scene != null
				&& (scene.getSceneType() == SceneType.SCENE_MENU_DIFFICULTY || scene
						.getSceneType() == SceneType.SCENE_SPLASH)) {
			googleLoginButton.setText(getString(R.string.applib_logout));
			googleLoginButton.startAnimation(gplusslidein);
		}
		// The pending screen reopens now that the user is signed in, so showLeaderboardResults or
		// showAchievements takes its signed-in branch. Any other value, including 3, just clears.
		switch (loginState) {
		case 1:
			showLeaderboardResults();
			break;
		case 2:
			showAchievements();
			break;
		}
		loginState = 0;

	}
	
	public void disableSideMenu() {
		// Both menu toggles post to the UI thread because they are called from engine callbacks;
		// any running slide is stopped before the button is hidden.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				lockSideMenu();
				buttonMenu.setVisibility(View.GONE);
				googleLoginButton.clearAnimation();
				googleLoginButton.setVisibility(View.GONE);
			}
		});
	}

	public void enableSideMenu() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				unlockSideMenu();
				buttonMenu.setVisibility(View.VISIBLE);
				googleLoginButton.clearAnimation();
				// The label is refreshed because sign-in may have changed while the button was
				// hidden.
				googleLoginButton.setText(getString(isSignedIn()? R.string.applib_logout : R.string.applib_login));
				googleLoginButton.startAnimation(gplusslidein);
				googleLoginButton.setVisibility(View.VISIBLE);
			}
		});
	}

}

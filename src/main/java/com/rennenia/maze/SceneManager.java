/*
 * Switches the engine between the splash, loading, difficulty menu and game scenes, keeps track of
 * the current one, and ties each switch to ResourceManager loads and unloads. Entering the game or
 * the menu first shows a fresh loading scene. A one-shot timer then, on a later engine update,
 * swaps textures, disposes the loading scene and sets the target. Scenes are built in order:
 * splash before the difficulty menu, and the difficulty menu before loadMenuScene.
 */
package com.rennenia.maze;

import com.rennenia.maze.activities.GameActivity;
import com.rennenia.maze.scenes.BaseScene;
import com.rennenia.maze.scenes.GameScene;
import com.rennenia.maze.scenes.LoadingScene;
import com.rennenia.maze.scenes.MenuDifficultyScene;
import com.rennenia.maze.scenes.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class SceneManager{
	private static SceneManager INSTANCE = null;

	private SceneType currentSceneType = SceneType.SCENE_SPLASH;
	private BaseScene currentScene;
	/**
	 * This initializer runs before the constructor, which then replaces the value with the
	 * activity's engine.
	 */
	private Engine mEngine = ResourceManager.getInstance().mEngine;

	private GameActivity mActivity;

	private BaseScene mSplashScene;
	private BaseScene mLoadingScene;
	private BaseScene mGameScene;
	private BaseScene mMenuDifficultyScene;

	private SceneManager(GameActivity mActivity) {
		this.mActivity = mActivity;
		this.mEngine = mActivity.getEngine();
	}

	public void setScene(BaseScene scene) {
		// A null scene throws here, outside the try. If the engine switch fails, the current scene
		// fields keep their old values.
		if (scene.getSceneType() == SceneType.SCENE_MENU_DIFFICULTY) mActivity.enableSideMenu();
		else mActivity.disableSideMenu();
		try {
			mEngine.setScene(scene);
			currentScene = scene;
			currentSceneType = scene.getSceneType();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setScene(SceneType sceneType) {
		// SCENE_MENU and SCENE_END_LEVEL fall to default and change nothing.
		switch (sceneType) {

		case SCENE_MENU_DIFFICULTY:
			setScene(mMenuDifficultyScene);
			mActivity.enableSideMenu();
			break;

		case SCENE_GAME:
			setScene(mGameScene);
			mActivity.disableSideMenu();

			break;

		case SCENE_SPLASH:
			setScene(mSplashScene);
			mActivity.disableSideMenu();

			break;

		case SCENE_LOADING:
			setScene(mLoadingScene);
			mActivity.disableSideMenu();

			break;
		default:
			break;
		}
	}

	/**
	 * Only the first call's activity is kept; later arguments are ignored.
	 */
	public static SceneManager getInstance(GameActivity mActivity) {
		if (INSTANCE == null) {
			INSTANCE = new SceneManager(mActivity);
		}
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	//SPLASH
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourceManager.getInstance().loadSplashScreen();
		mSplashScene = new SplashScene();
		// Assigned directly, not through setScene, so the side menu is untouched and the type
		// stays at its initial SCENE_SPLASH.
		currentScene = mSplashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);
	}

	private void disposeSplashScene() {
		ResourceManager.getInstance().unloadSplashScreen();
		mSplashScene.disposeScene();
		mSplashScene = null;
	}

	//GAME
	public void createGameScene(final Engine pEngine) {
		mGameScene = null;
		createLoadingScene();
		// Unregistering inside the callback makes the timer fire once. By then currentScene is the
		// loading scene, which is disposed before the game scene replaces it.
		pEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				pEngine.unregisterUpdateHandler(pTimerHandler);
				ResourceManager.getInstance().loadGameResources();
				mGameScene = new GameScene();
				getCurrentScene().disposeScene();
				setScene(mGameScene);
			}
		}));
	}

	public void disposeGameScene(){
		try{
		ResourceManager.getInstance().unloadGameTextures();
		mGameScene.disposeScene();
		mGameScene = null;
		System.gc();
		}catch (Exception e){

		}
	}

	//MENU
	public void loadMenuScene(final Engine mEngine) {
		mActivity.setScreenKeepOn(false);
		createLoadingScene();
		// Same one-shot pattern with a 0.01 s delay; mMenuDifficultyScene must already exist from
		// createMenuDifficultyScene.
		mEngine.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourceManager.getInstance().unloadGameTextures();
				ResourceManager.getInstance().loadMenuResources();
				getCurrentScene().disposeScene();
				setScene(mMenuDifficultyScene);
				((MenuDifficultyScene) mMenuDifficultyScene).updatePoints();
			}
		}));
	}

	//MENU DIFFICULTY
	public void createMenuDifficultyScene() {
		ResourceManager.getInstance().loadMenuResources();
		mMenuDifficultyScene = new MenuDifficultyScene();
		setScene(mMenuDifficultyScene);
		mActivity.enableSideMenu();
		// The splash is disposed only after the engine has switched to the menu.
		disposeSplashScene();
	}

	//LOADING
	public void createLoadingScene() {
		// The loading font is created on the first call only.
		ResourceManager.getInstance().loadLoadingScene();
		mLoadingScene = new LoadingScene();
		setScene(mLoadingScene);
	}
}

package com.rennenia.maze.scenes;

import android.graphics.Point;

import com.rennenia.maze.SceneType;
import com.rennenia.support.andengine.SpriteAddons;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene {
	private Sprite splash;

	/**
	 * OnCreate - draw the logo in the centre
	 */
	@Override
	public void createScene() {
		Point p = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		splash = new Sprite(p.x, p.y, mResourceManager.splash_region, mVbom);
		attachChild(splash);
	}

	/**
	 * The back key does nothing on the splash.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		detachSelf();
		dispose();
	}
}

/*
 * Shows "Loading..." in the loading font, centred on a white background. The back key and
 * disposeScene do nothing, and the scene reports SCENE_LOADING.
 */
package com.rennenia.maze.scenes;

import android.graphics.Point;

import com.rennenia.maze.SceneType;
import com.rennenia.support.andengine.SpriteAddons;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class LoadingScene extends BaseScene {

	/**
	 * OnCreate - draw "Loading..."
	 */
	@Override
	public void createScene() {
		// The text keeps no field reference, so only the scene's child list holds it.
		setBackground(new Background(Color.WHITE));
		Point p = SpriteAddons.getScreenPosition(0.5f, 0.5f);

		Text txt = new Text(p.x, p.y, mResourceManager.loading_font,
				"Loading...", mVbom);
		attachChild(txt);
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {

	}
}

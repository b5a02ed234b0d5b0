/*
 * Abstract base for the game's scenes: it copies the engine, activity, vertex buffer manager and
 * camera from the ResourceManager singleton into fields, and its constructor calls createScene, so
 * each subclass builds its content during construction.
 */
package com.rennenia.maze.scenes;

import com.rennenia.maze.ResourceManager;
import com.rennenia.maze.SceneType;
import com.rennenia.maze.activities.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	protected ResourceManager mResourceManager = ResourceManager.getInstance();
	protected Engine mEngine = mResourceManager.mEngine;
	protected GameActivity mActivity = mResourceManager.mActivity;
	protected VertexBufferObjectManager mVbom = mResourceManager.mVbom;
	protected Camera mCamera = mResourceManager.mCamera;

	/**
	 * The field initializers above run before createScene, but a subclass's own field initializers
	 * run only after it returns, so createScene must not rely on them.
	 */
	public BaseScene() {
		createScene();
	}

	/**
	 * Create scene, called from defualt constructor
	 */
	public abstract void createScene();

	/**
	 * On back key pressed on scene
	 */
	public abstract void onBackKeyPressed();

	/**
	 * @return sceneType for this scene
	 */
	public abstract SceneType getSceneType();

	/**
	 * Releases this scene's resources
	 */
	public abstract void disposeScene();

	/**
	 * X and Y turn a screen fraction into pixels; with a WIDTH of 800, X(0.25f) gives 200.
	 */
	protected float X(float x) {
		return mActivity.WIDTH * x;
	}

	protected float Y(float y) {
		return mActivity.HEIGHT * y;
	}
}

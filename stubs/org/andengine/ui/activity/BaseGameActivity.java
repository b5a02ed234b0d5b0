// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: an Activity running the engine and the game's life cycle.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onCreateEngine(onCreateEngineOptions());
		onSetContentView();
	}

	@Override
	public Engine onCreateEngine(EngineOptions options) {
		return new Engine(options);
	}

	protected void onSetContentView() {
		RenderSurfaceView view = new RenderSurfaceView(this);
		view.setRenderer(mEngine);
		setContentView(view);
	}

	// The first resume creates the game; every resume resumes it.
	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			createGame();
		}
		onResumeGame();
	}

	private void createGame() {
		try {
			// In this stub each step runs right after the previous one returns, on the calling
			// thread, whether or not its callback was called. AndEngine instead starts the next
			// step from the callback.
			onCreateResources(() -> {
			});
			onCreateScene(mEngine::setScene);
			onPopulateScene(mEngine.getScene(), this::onGameCreated);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// Regaining the window, e.g. when a dialog closes, resumes a game paused meanwhile.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && mGameCreated) onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onGameDestroyed();
	}

	@Override
	public void onGameCreated() {
	}

	@Override
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	public void onPauseGame() {
		mEngine.stop();
	}

	@Override
	public void onGameDestroyed() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public boolean enableAccelerationSensor(IAccelerationListener listener) {
		return mEngine.enableAccelerationSensor(this, listener);
	}

	public void disableAccelerationSensor() {
		mEngine.disableAccelerationSensor(this);
	}
}

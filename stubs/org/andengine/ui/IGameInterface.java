// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the game's life cycle as a game activity runs it.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	Engine onCreateEngine(EngineOptions options);

	void onCreateResources(OnCreateResourcesCallback callback) throws IOException;

	void onCreateScene(OnCreateSceneCallback callback) throws IOException;

	void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws IOException;

	void onGameCreated();

	void onResumeGame();

	void onPauseGame();

	void onGameDestroyed();

	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene scene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}

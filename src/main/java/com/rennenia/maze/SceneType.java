/*
 * Names the scenes that SceneManager tracks and switches between.
 */
package com.rennenia.maze;

public enum SceneType {
	SCENE_SPLASH,
	SCENE_MENU,
	SCENE_GAME,
	SCENE_LOADING,
	SCENE_MENU_DIFFICULTY,
	SCENE_END_LEVEL
}

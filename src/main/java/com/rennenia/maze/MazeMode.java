/*
 * Chooses drawMaze's wall builder: full walls or chunked, proximity-revealed walls.
 */
package com.rennenia.maze;

public enum MazeMode {
	Normal,
	Blind
}

/*
 * Four difficulty tiers, stored in AppSettings as 0–3 in this order.
 */
package com.rennenia.maze;

public enum MazeDifficultyLevel {
	Easy,
	Medium,
	Hard,
	Antigravity
}

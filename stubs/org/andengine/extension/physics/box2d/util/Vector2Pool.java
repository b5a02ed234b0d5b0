// Stands in for AndEngine's Box2D extension (draws nothing), handing on to gdx-box2d: a pool of Vector2s.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

	public static Vector2 obtain() {
		Vector2 v = POOL.poll();
		return v != null ? v : new Vector2();
	}

	public static Vector2 obtain(float x, float y) {
		return obtain().set(x, y);
	}

	public static void recycle(Vector2 v) {
		POOL.push(v);
	}
}

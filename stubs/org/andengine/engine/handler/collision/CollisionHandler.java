// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: calls back on each update while two shapes overlap.
package org.andengine.engine.handler.collision;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IShape;

public class CollisionHandler implements IUpdateHandler {
	private final ICollisionCallback mCallback;
	private final IShape mCheck, mTarget;

	public CollisionHandler(ICollisionCallback callback, IShape check, IShape target) {
		mCallback = callback;
		mCheck = check;
		mTarget = target;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (mCheck.collidesWith(mTarget)) mCallback.onCollision(mCheck, mTarget);
	}

	@Override
	public void reset() {
	}
}

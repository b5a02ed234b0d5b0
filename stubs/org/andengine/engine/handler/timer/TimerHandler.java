// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: calls back once after its seconds.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mSeconds;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mFired;

	public TimerHandler(float seconds, ITimerCallback callback) {
		mSeconds = seconds;
		mCallback = callback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (mFired) return;
		mElapsed += secondsElapsed;
		if (mElapsed >= mSeconds) {
			mFired = true;
			mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mFired = false;
	}
}

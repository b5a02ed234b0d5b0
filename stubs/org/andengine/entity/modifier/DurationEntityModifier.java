// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a modifier lasting a duration, telling its listener when it starts and finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mElapsed;
	private boolean mStarted, mFinished;

	protected DurationEntityModifier(float duration, IEntityModifierListener listener) {
		mDuration = duration;
		mListener = listener;
	}

	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) mListener.onModifierStarted(this, item);
		}
		float left = mDuration - mElapsed;
		float used = Math.min(secondsElapsed, left);
		mElapsed = secondsElapsed < left ? mElapsed + secondsElapsed : mDuration;
		onProgress(item, mDuration == 0 ? 1 : mElapsed / mDuration);
		if (mElapsed == mDuration) {
			mFinished = true;
			if (mListener != null) mListener.onModifierFinished(this, item);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	// Progress from 0 to 1.
	protected void onProgress(IEntity item, float progress) {
	}
}

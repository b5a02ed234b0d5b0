// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: runs its modifiers one after another; each tells its own listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mSteps;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... steps) {
		mSteps = steps;
	}

	// Time a step leaves over goes to the next one.
	@Override
	public float onUpdate(float secondsElapsed, IEntity item) {
		float left = secondsElapsed;
		while (mIndex < mSteps.length) {
			left -= mSteps[mIndex].onUpdate(left, item);
			if (!mSteps[mIndex].isFinished()) break;
			mIndex++;
		}
		return secondsElapsed - left;
	}

	@Override
	public boolean isFinished() {
		return mIndex == mSteps.length;
	}
}

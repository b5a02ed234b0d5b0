// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: scales an entity from one value to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float mFrom, mTo;

	public ScaleModifier(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener);
		mFrom = from;
		mTo = to;
	}

	@Override
	protected void onProgress(IEntity item, float progress) {
		item.setScale(mFrom + (mTo - mFrom) * progress);
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: waits for a duration.
package org.andengine.entity.modifier;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float duration) {
		super(duration, null);
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a ratio resolution policy.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float ratio) {
	}
}

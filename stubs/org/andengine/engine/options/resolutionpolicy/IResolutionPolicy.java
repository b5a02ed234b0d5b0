// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a resolution policy.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the wake lock choice.
package org.andengine.engine.options;

public enum WakeLockOptions {
	WAKELOCK_NONE
}

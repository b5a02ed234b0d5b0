// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the screen orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}

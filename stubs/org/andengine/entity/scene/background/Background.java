// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a plain colour background.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background implements IBackground {
	private final Color mColor;

	public Background(Color color) {
		mColor = color;
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: texture filtering options.
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a bitmap texture atlas; nothing is packed into it.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {
	public BitmapTextureAtlas(TextureManager manager, int width, int height) {
	}

	public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
	}
}

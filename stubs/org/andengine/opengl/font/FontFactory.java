// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: makes fonts from a typeface asset (base path + name) or a typeface.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.color.Color;

public class FontFactory {
	private static String sBasePath = "";

	public static void setAssetBasePath(String path) {
		sBasePath = path;
	}

	// A missing asset throws, as Typeface.createFromAsset does.
	public static Font createFromAsset(FontManager manager, ITexture texture, AssetManager assets, String name,
			float size, boolean antialias, int color) {
		return new Font(texture, Typeface.createFromAsset(assets, sBasePath + name), size, color);
	}

	public static Font create(FontManager manager, TextureManager textures, int width, int height, Typeface typeface,
			float size) {
		return new Font(new BitmapTextureAtlas(textures, width, height), typeface, size, Color.BLACK_ARGB_PACKED_INT);
	}
}

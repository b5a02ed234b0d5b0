// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a font: typeface, size and colour; load() loads its texture's state.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(ITexture texture, Typeface typeface, float size, int color) {
		mTexture = texture;
		mTypeface = typeface;
		mSize = size;
		mColor = color;
	}

	public void load() {
		mTexture.load();
	}

	public Typeface getTypeface() {
		return mTypeface;
	}

	public float getSize() {
		return mSize;
	}

	public int getColor() {
		return mColor;
	}
}

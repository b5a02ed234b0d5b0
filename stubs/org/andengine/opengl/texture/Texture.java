// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a texture keeping its loaded state.
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	private boolean mLoaded;

	@Override
	public void load() {
		mLoaded = true;
	}

	@Override
	public void unload() {
		mLoaded = false;
	}

	@Override
	public boolean isLoaded() {
		return mLoaded;
	}
}

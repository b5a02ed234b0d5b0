// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a texture, only its loaded state.
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoaded();
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a region of a texture, only its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a region cut into tiles; its width/height are one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}

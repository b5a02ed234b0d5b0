// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a sprite one tile in size showing its current tile index.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mTileIndex;

	public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, region, vbom);
	}

	public void setCurrentTileIndex(int index) {
		mTileIndex = index;
	}

	public int getCurrentTileIndex() {
		return mTileIndex;
	}
}

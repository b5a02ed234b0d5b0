// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a region cut into columns x rows tiles.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mTileWidth, mTileHeight;
	private final int mTileCount;

	public TiledTextureRegion(float width, float height, int columns, int rows) {
		mTileWidth = width / columns;
		mTileHeight = height / rows;
		mTileCount = columns * rows;
	}

	@Override
	public float getWidth() {
		return mTileWidth;
	}

	@Override
	public float getHeight() {
		return mTileHeight;
	}

	@Override
	public int getTileCount() {
		return mTileCount;
	}
}

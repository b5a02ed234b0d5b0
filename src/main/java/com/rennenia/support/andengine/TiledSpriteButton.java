/*
 * Tiled sprite with a centred text label as its child; the current tile changes the background
 * image while the label stays the same.
 */
package com.rennenia.support.andengine;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSpriteButton extends TiledSprite {

	public TiledSpriteButton(float px, float py,
			ITiledTextureRegion pTextureRegion, Font pFont, String pText,
			VertexBufferObjectManager mVbom) {
		super(px, py, pTextureRegion, mVbom);
        // The label is placed at half the sprite's width and height in local coordinates, which
        // puts it at the centre of each tile.
        Text buttonText = new Text(getWidth()/2f, getHeight()/2f, pFont, pText,
                mVbom);
        this.attachChild(buttonText);
	}

}

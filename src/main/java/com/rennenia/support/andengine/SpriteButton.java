/*
 * Plain sprite with a text label attached as a child at the centre of the sprite, so the label
 * moves and scales with the button.
 */
package com.rennenia.support.andengine;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteButton extends Sprite {

	public SpriteButton(float px, float py, TextureRegion pTextureRegion,
			Font pFont, String pText, VertexBufferObjectManager mVbom) {
		super(px, py, pTextureRegion, mVbom);
        // The coordinates are local to the sprite, so half its width and height put the text at
        // the centre.
        Text buttonText = new Text(getWidth()/2f, getHeight()/2f, pFont, pText,
                mVbom);
        this.attachChild(buttonText);
	}

}

/*
 * Checks the SpriteAddons helpers without the game activity. It covers positions as fractions of
 * the screen or of an entity, a rotation centre as a fraction of a sprite, the click animation and
 * its finish listener, and the label a SpriteButton carries. Sprites are built on bare
 * TextureRegions of a given size. Modifiers are run by calling onUpdate with chosen seconds.
 */
package com.rennenia.support.andengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sprite helpers the scenes place and animate with.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteAddonsTest {

	/**
	 * A sprite at (x, y) whose size comes from a w by h region.
	 */
	private static Sprite sprite(float x, float y, float w, float h) {
		return new Sprite(x, y, new TextureRegion(w, h), null);
	}

	@Test
	public void positionsFromScreenAndEntityFractions() {
		SpriteAddons.WIDTH = 800;
		SpriteAddons.HEIGHT = 0;
		try {
			SpriteAddons.getScreenPosition(0.5f, 0.5f);
			fail("an unset height throws");
		} catch (NullPointerException expected) {
		}
		SpriteAddons.HEIGHT = 600;
		// 0.5 of 800 is 400, and 0.25 of 600 is 150.
		assertEquals(new Point(400, 150), SpriteAddons.getScreenPosition(0.5f, 0.25f));
		// Entity fractions use the entity's own size: 0.25 of 64 and 0.5 of 32 are both 16.
		assertEquals(new Point(16, 16), SpriteAddons.getEntityPosition(sprite(0, 0, 64, 32), 0.25f, 0.5f));
		try {
			SpriteAddons.getEntityPosition(null, 0.5f, 0.5f);
			fail("a null entity throws");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void rotationCentreIsAFractionFromTheLowerLeftCorner() {
		Sprite toRotate = sprite(100, 100, 50, 40);
		// The 50 by 40 sprite at (100, 100) spans x 75 to 125 and y 80 to 120. So (100, 120) is
		// half across and at the top, and (75, 100) is on the left edge, half up.
		assertEquals(new PointF(0.5f, 1f), SpriteAddons.getRotationCenterPoint(toRotate, sprite(100, 120, 10, 10)));
		assertEquals(new PointF(0f, 0.5f), SpriteAddons.getRotationCenterPoint(toRotate, new Point(75, 100)));
	}

	@Test
	public void clickModifierShrinksGrowsBackAndTellsItsEnd() {
		Sprite button = sprite(0, 0, 10, 10);
		final List<IEntity> finished = new ArrayList<IEntity>();
		button.registerEntityModifier(SpriteAddons.getClickModifier(new EntityFinishModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				finished.add(pItem);
			}
		}, SpriteAddons.BUTTON_ANIMATION_DELAY));
		// After 0.05 s the button has shrunk to half size. At 0.10 s the listener has not yet been
		// told. By 0.16 s the button has grown to 1.2 and the listener has been called once, with
		// the button itself.
		button.onUpdate(0.05f);
		assertEquals(0.5f, button.getScaleX(), 0.01f);
		button.onUpdate(0.05f);
		assertTrue(finished.isEmpty());
		button.onUpdate(0.06f);
		assertEquals(1.2f, button.getScaleX(), 0.01f);
		assertEquals(1, finished.size());
		assertSame(button, finished.get(0));
	}

	@Test
	public void buttonsCarryTheirLabelAtTheirCentre() {
		Font font = FontFactory.create(new FontManager(), new TextureManager(), 256, 256, Typeface.DEFAULT, 20);
		SpriteButton button = new SpriteButton(300, 200, new TextureRegion(120, 60), font, "Play", null);
		Text label = (Text) button.getChildByIndex(0);
		assertEquals("Play", label.getText().toString());
		// The label sits at the centre of the 120 by 60 region, in the button's own coordinates:
		// 60 and 30.
		assertEquals(60, label.getX(), 0f);
		assertEquals(30, label.getY(), 0f);
	}
}

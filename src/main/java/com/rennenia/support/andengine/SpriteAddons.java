/*
 * Static helpers for AndEngine sprites: they turn screen fractions or entity-size fractions into
 * pixel points, compute a rotation pivot as a fraction of a sprite's size, and build a
 * shrink-and-grow click animation. WIDTH and HEIGHT are shared static state that must hold the
 * screen size before getScreenPosition is called.
 */
package com.rennenia.support.andengine;

import android.graphics.Point;
import android.graphics.PointF;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class SpriteAddons {
	/**
	 * Seconds for each step of the click animation; with this value the full animation lasts 0.15
	 * s.
	 */
	public static final float BUTTON_ANIMATION_DELAY = 0.05f;
	public static float WIDTH;
	public static float HEIGHT;

	/**
	 * Multiplies each fraction by the screen size and truncates the result to int. Example: WIDTH
	 * 800 and x 0.47 give 376. It throws NullPointerException while WIDTH or HEIGHT is zero or
	 * negative.
	 */
	public static Point getScreenPosition(float x, float y) {
		int pX = (int) (WIDTH * x);
		int pY = (int) (HEIGHT * y);
		if (WIDTH <= 0) {
			throw new NullPointerException("Width is NOT set");
		}
		if (HEIGHT <= 0) {
			throw new NullPointerException("Height is NOT set");
		}
		return new Point(pX, pY);
	}

	/**
	 * Same conversion, but relative to the entity's own width and height, so the result can place
	 * a child inside that entity.
	 */
	public static Point getEntityPosition(IEntity entity, float x, float y) {
		if (entity == null) {
			throw new NullPointerException(
					"Parameter 'entity' cannot be NULL!");
		}
		int pX = (int) (entity.getWidth() * x);
		int pY = (int) (entity.getHeight() * y);
		return new Point(pX, pY);
	}

	/**
	 * Measures the pivot from the sprite's lower-left corner, which is getX minus half the width,
	 * and divides by the sprite's size. Example: a sprite at x 100 with width 40 has its left edge
	 * at 80, so a pivot at x 90 gives 10 / 40 = 0.25.
	 */
	public static PointF getRotationCenterPoint(Sprite spriteToRotate,
			Sprite rotateAround) {
		PointF point = new PointF();
		float offsetY = rotateAround.getY()
				- (spriteToRotate.getY() - spriteToRotate.getHeight() / 2f);
		float offsetX = rotateAround.getX()
				- (spriteToRotate.getX() - spriteToRotate.getWidth() / 2f);
		float scaledY = offsetY / spriteToRotate.getHeight();
		float scaledX = offsetX / spriteToRotate.getWidth();
		point.set(scaledX, scaledY);
		return point;
	}
	
	/**
	 * Same calculation as the overload above, with the pivot given as a plain point.
	 */
	public static PointF getRotationCenterPoint(Sprite spriteToRotate,
			Point rotateAround) {
		PointF point = new PointF();
		float offsetY = rotateAround.y
				- (spriteToRotate.getY() - spriteToRotate.getHeight() / 2f);
		float offsetX = rotateAround.x
				- (spriteToRotate.getX() - spriteToRotate.getWidth() / 2f);
		float scaledY = offsetY / spriteToRotate.getHeight();
		float scaledX = offsetX / spriteToRotate.getWidth();
		point.set(scaledX, scaledY);
		return point;
	}
	
	/**
	 * Scales from 1.2 down to 0.5, holds for one delay, then scales back to 1.2. The listener is
	 * attached to the last step only, so it fires when the whole sequence ends, after three
	 * delays.
	 */
	public static SequenceEntityModifier getClickModifier(
			final EntityFinishModifierListener listener,
			final float animationDelay) {
		return new SequenceEntityModifier(new ScaleModifier(animationDelay,
				1.2f, 0.5f), new DelayModifier(animationDelay),
				new ScaleModifier(animationDelay, 0.5f, 1.2f, listener));
	}
}

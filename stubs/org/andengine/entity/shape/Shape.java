// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a shape whose bounds are width/height x scale about its centre.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape, ITouchArea {
	protected Shape(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	@Override
	public boolean collidesWith(IShape o) {
		return Math.abs(getX() - o.getX()) * 2 < getWidth() * getScaleX() + o.getWidth() * o.getScaleX()
				&& Math.abs(getY() - o.getY()) * 2 < getHeight() * getScaleX() + o.getHeight() * o.getScaleX();
	}

	@Override
	public boolean contains(float x, float y) {
		return Math.abs(x - getX()) * 2 <= getWidth() * getScaleX()
				&& Math.abs(y - getY()) * 2 <= getHeight() * getScaleX();
	}

	// Unscaled, from the lower-left corner.
	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float x, float y) {
		return new float[] { (x - getX()) / getScaleX() + getWidth() / 2, (y - getY()) / getScaleX() + getHeight() / 2 };
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		return false;
	}
}

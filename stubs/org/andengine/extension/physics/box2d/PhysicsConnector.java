// Stands in for AndEngine's Box2D extension (draws nothing), handing on to gdx-box2d: moves an entity to its body (centre = body position x 32).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

public class PhysicsConnector {
	private final IEntity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(IEntity entity, Body body, boolean updatePosition, boolean updateRotation) {
		mEntity = entity;
		mBody = body;
		mUpdatePosition = updatePosition;
		mUpdateRotation = updateRotation;
	}

	public void onUpdate(float secondsElapsed) {
		float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;
		if (mUpdatePosition) {
			Vector2 p = mBody.getPosition();
			mEntity.setPosition(p.x * ratio, p.y * ratio);
		}
		if (mUpdateRotation) mEntity.setRotation(mBody.getAngle() * MathUtils.radiansToDegrees);
	}
}

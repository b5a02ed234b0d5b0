// Stands in for AndEngine's Box2D extension (draws nothing), handing on to gdx-box2d: makes fixture definitions and bodies from pixel sizes (/ 32).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IShape;

public class PhysicsFactory {
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
		FixtureDef def = new FixtureDef();
		def.density = density;
		def.restitution = elasticity;
		def.friction = friction;
		return def;
	}

	public static Body createCircleBody(PhysicsWorld world, float x, float y, float radius, BodyDef.BodyType type,
			FixtureDef fixture) {
		CircleShape circle = new CircleShape();
		circle.setRadius(radius / RATIO);
		return createBody(world, x, y, type, fixture, circle);
	}

	// From the shape's centre and scaled size.
	public static Body createBoxBody(PhysicsWorld world, IShape shape, BodyDef.BodyType type, FixtureDef fixture) {
		// This stub uses the shape's own x/y and ignores its rotation, whereas AndEngine takes the
		// centre in scene coordinates and sets the body angle from the rotation.
		PolygonShape box = new PolygonShape();
		box.setAsBox(shape.getWidth() * shape.getScaleX() / 2 / RATIO, shape.getHeight() * shape.getScaleX() / 2 / RATIO);
		return createBody(world, shape.getX(), shape.getY(), type, fixture, box);
	}

	private static Body createBody(PhysicsWorld world, float x, float y, BodyDef.BodyType type, FixtureDef fixture,
			Shape shape) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(x / RATIO, y / RATIO);
		Body body = world.createBody(def);
		fixture.shape = shape;
		body.createFixture(fixture);
		shape.dispose();
		return body;
	}
}

// Stands in for AndEngine's Box2D extension (draws nothing), handing on to gdx-box2d: a World stepped on each update (32 pixels a metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;
	// World's static initializer loads the gdx-box2d natives.
	private final World mWorld;
	private final List<PhysicsConnector> mConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
		mWorld = new World(gravity, allowSleep);
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		mWorld.step(secondsElapsed, 8, 8);
		for (PhysicsConnector c : mConnectors) c.onUpdate(secondsElapsed);
	}

	@Override
	public void reset() {
	}

	public void setGravity(Vector2 gravity) {
		mWorld.setGravity(gravity);
	}

	public Body createBody(BodyDef def) {
		return mWorld.createBody(def);
	}

	// Over a copy, so bodies can be destroyed while iterating.
	public Iterator<Body> getBodies() {
		Array<Body> bodies = new Array<>();
		mWorld.getBodies(bodies);
		return Arrays.asList(bodies.toArray(Body.class)).iterator();
	}

	public void destroyBody(Body body) {
		mWorld.destroyBody(body);
	}

	public void clearForces() {
		mWorld.clearForces();
	}

	public void registerPhysicsConnector(PhysicsConnector connector) {
		mConnectors.add(connector);
	}

	public void clearPhysicsConnectors() {
		mConnectors.clear();
	}
}

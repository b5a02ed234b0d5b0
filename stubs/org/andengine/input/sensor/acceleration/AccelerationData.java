// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: one accelerometer reading.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float mX, mY, mZ;

	public AccelerationData(float[] values) {
		mX = values[0];
		mY = values[1];
		mZ = values[2];
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getZ() {
		return mZ;
	}
}

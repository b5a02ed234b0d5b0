// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the listener of accelerometer readings.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
	void onAccelerationAccuracyChanged(AccelerationData data);

	void onAccelerationChanged(AccelerationData data);
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: something a scene passes touches to.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float x, float y);

	float[] convertSceneCoordinatesToLocalCoordinates(float x, float y);

	boolean onAreaTouched(TouchEvent event, float localX, float localY);
}

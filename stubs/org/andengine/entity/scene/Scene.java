// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the root entity with a background, touch areas and a touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IBackground mBackground;
	private final List<ITouchArea> mTouchAreas = new ArrayList<>();
	private IOnSceneTouchListener mListener;

	public void setBackground(IBackground background) {
		mBackground = background;
	}

	public IBackground getBackground() {
		return mBackground;
	}

	public void registerTouchArea(ITouchArea area) {
		mTouchAreas.add(area);
	}

	public void unregisterTouchArea(ITouchArea area) {
		mTouchAreas.remove(area);
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		mListener = listener;
	}

	// Last registered area first, until one returns true; then the scene touch listener.
	public boolean onSceneTouchEvent(TouchEvent event) {
		List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			ITouchArea a = areas.get(i);
			if (!a.contains(event.getX(), event.getY())) continue;
			float[] local = a.convertSceneCoordinatesToLocalCoordinates(event.getX(), event.getY());
			if (a.onAreaTouched(event, local[0], local[1])) return true;
		}
		return mListener != null && mListener.onSceneTouchEvent(this, event);
	}
}

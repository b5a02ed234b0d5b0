// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: engine options; only the camera is kept.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();

	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
		mCamera = camera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void setWakeLockOptions(WakeLockOptions options) {
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}
}

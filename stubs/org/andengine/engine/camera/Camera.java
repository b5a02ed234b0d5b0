// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the camera, only its size.
package org.andengine.engine.camera;

public class Camera {
	private final float mWidth, mHeight;

	public Camera(float x, float y, float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}

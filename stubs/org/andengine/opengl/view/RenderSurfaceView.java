// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a plain View passing its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context context) {
		super(context);
	}

	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRenderer(Engine engine) {
		mEngine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mEngine.onTouch(event, getWidth(), getHeight());
		return true;
	}
}

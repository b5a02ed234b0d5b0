// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a game activity whose content is a layout holding the RenderSurfaceView.
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		RenderSurfaceView view = findViewById(getRenderSurfaceViewID());
		view.setRenderer(mEngine);
	}
}

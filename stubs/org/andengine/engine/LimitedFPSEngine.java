// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: an Engine ticking at the given frames per second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(EngineOptions options, int fps) {
		super(options);
		mTickMillis = 1000 / fps;
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: something run on each update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}

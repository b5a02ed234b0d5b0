// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: the callback of a TimerHandler.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timerHandler);
}

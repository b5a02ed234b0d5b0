// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a modifier run on each update until finished, and its listener.
package org.andengine.util.modifier;

public interface IModifier<T> {
	// Returns the seconds it used.
	float onUpdate(float secondsElapsed, T item);

	boolean isFinished();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> modifier, T item);

		void onModifierFinished(IModifier<T> modifier, T item);
	}
}

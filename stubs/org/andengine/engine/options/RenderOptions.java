// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: render options, which nothing reads.
package org.andengine.engine.options;

public class RenderOptions {
	public void setDithering(boolean dithering) {
	}
}

// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a line; its centre is the midpoint, its size the span of its ends.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	public Line(float x1, float y1, float x2, float y2, float lineWidth, VertexBufferObjectManager vbom) {
		super((x1 + x2) / 2, (y1 + y2) / 2, Math.abs(x2 - x1), Math.abs(y2 - y1));
	}
}

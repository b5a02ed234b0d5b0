// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a text sized as a Paint with its font measures it.
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final CharSequence mText;

	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
		super(x, y, 0, 0);
		mText = text;
		Paint paint = new Paint();
		paint.setTypeface(font.getTypeface());
		paint.setTextSize(font.getSize());
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		mWidth = paint.measureText(text.toString());
		mHeight = metrics.descent - metrics.ascent;
	}

	public CharSequence getText() {
		return mText;
	}
}

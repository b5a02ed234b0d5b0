// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: a colour of float components, packed as component x 255.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = WHITE.getARGBPackedInt();
	public static final int BLACK_ARGB_PACKED_INT = BLACK.getARGBPackedInt();
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float red, float green, float blue) {
		this(red, green, blue, 1);
	}

	public Color(float red, float green, float blue, float alpha) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mAlpha = alpha;
	}

	public int getARGBPackedInt() {
		return (int) (mAlpha * 255) << 24 | (int) (mRed * 255) << 16 | (int) (mGreen * 255) << 8 | (int) (mBlue * 255);
	}
}

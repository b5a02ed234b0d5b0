/*
 * Values for the side menu's header row, built through Builder. Text defaults to black on a white
 * background, and LayoutGameActivity reads the four public fields when it fills the inflated
 * header view.
 */
package com.rennenia.applib.sidemenu;

import android.content.Context;
import android.graphics.Color;

/**
 * The row above the side menu's items: an icon and a title.
 */
public class ApplibSideMenuHeader {
	public final int icon;
	public final String title;
	public final int textColor;
	public final int backgroundColor;

	private ApplibSideMenuHeader(Builder builder) {
		icon = builder.icon;
		title = builder.title;
		textColor = builder.textColor;
		backgroundColor = builder.backgroundColor;
	}

	public static class Builder {
		private final int icon;
		private final String title;
		private int textColor = Color.BLACK;
		private int backgroundColor = Color.WHITE;

		public Builder(Context context, int iconRes, int titleRes) {
			icon = iconRes;
			// The title string is looked up once, when the Builder is made, and is stored as plain
			// text from then on.
			title = context.getString(titleRes);
		}

		public Builder setTextColor(int color) {
			textColor = color;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			backgroundColor = color;
			return this;
		}

		public ApplibSideMenuHeader build() {
			return new ApplibSideMenuHeader(this);
		}
	}
}

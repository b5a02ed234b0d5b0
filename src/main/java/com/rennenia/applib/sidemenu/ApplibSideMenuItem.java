/*
 * A side-menu entry whose values can't change once built. Builder looks up the title text at once,
 * and NavigationDrawerAdapter reads icon, title and hasSeparatorBelow to fill each row.
 */
package com.rennenia.applib.sidemenu;

import android.content.Context;

import com.rennenia.maze.R;

/**
 * One entry of the side menu: an icon, a title and an optional separator below.
 */
public class ApplibSideMenuItem {
	public final int icon;
	public final String title;
	public final boolean hasSeparatorBelow;

	private ApplibSideMenuItem(Builder builder) {
		icon = builder.icon;
		title = builder.title;
		hasSeparatorBelow = builder.hasSeparatorBelow;
	}

	public static class Builder {
		private final int icon;
		private final String title;
		/**
		 * True unless a caller changes it; createBasicItem always sets it explicitly.
		 */
		private boolean hasSeparatorBelow = true;

		public Builder(Context context, int iconRes, int titleRes) {
			icon = iconRes;
			title = context.getString(titleRes);
		}

		public static Builder createRateUsItem(Context context) {
			// The Rate us entry keeps the default separator below it.
			return new Builder(context, R.drawable.applib_ic_rate_us, R.string.applib_sidemenu_rate_us_button);
		}

		public Builder setHasSeparatorBelow(boolean separator) {
			hasSeparatorBelow = separator;
			return this;
		}

		public ApplibSideMenuItem build() {
			return new ApplibSideMenuItem(this);
		}
	}
}

/*
 * Uses the caller's SparseArray directly instead of copying it, so items the activity puts or
 * removes appear once notifyDataSetChanged is called. A position means the position-th key in
 * ascending order, which ties each row to a key even after entries are added or removed.
 */
package com.rennenia.maze.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennenia.applib.sidemenu.ApplibSideMenuItem;
import com.rennenia.maze.R;

/**
 * Rows of the side menu in key order; an item's id is its key.
 */
public class NavigationDrawerAdapter extends BaseAdapter {
	private final Context mContext;
	private final SparseArray<ApplibSideMenuItem> mItems;

	public NavigationDrawerAdapter(Context context, SparseArray<ApplibSideMenuItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ApplibSideMenuItem getItem(int position) {
		return mItems.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Example: with keys 1000 and 1400, position 1 returns the value 1400 as its id.
		return mItems.keyAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is filled in again completely, separator visibility included, so it keeps
		// nothing from the item it showed before.
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.applib_side_menu_item, parent, false);
		ApplibSideMenuItem item = getItem(position);
		((ImageView) row.findViewById(R.id.applib_side_menu_item_icon)).setImageResource(item.icon);
		((TextView) row.findViewById(R.id.applib_side_menu_item_title)).setText(item.title);
		row.findViewById(R.id.applib_side_menu_item_separator).setVisibility(item.hasSeparatorBelow ? View.VISIBLE : View.GONE);
		return row;
	}
}

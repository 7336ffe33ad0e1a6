/*
 * List adapter for the side menu. The constructor fills the data list once with a MenuData per
 * entry. createRowView reuses a recycled MenuItem when one is passed in, and fillRowView copies a
 * MenuData's subject and icon into that row.
 */
package com.zenbebex.emage.activity.main;

import android.content.Context;

import com.zenbebex.shuttle.R;

import myandroid.adapter.ListAdapter;

/**
 * Builds the six menu rows from two parallel arrays. An icon and its subject share an index.
 */
public class MenuAdapter extends ListAdapter<MenuData, MenuItem> {
	/**
	 * Row order follows this array, and subjects at the same index in menuSubjectArray must
	 * describe the same entry.
	 */
	int[] menuIconArray = new int[] { R.drawable.ic_menu_home,
			R.drawable.ic_menu_news, R.drawable.ic_menu_product,
			R.drawable.ic_menu_member, R.drawable.ic_menu_gift,
			R.drawable.ic_menu_activity };
	String[] menuSubjectArray;

	public MenuAdapter(Context context) {
		super(context);
		menuSubjectArray = new String[] { context.getString(R.string.menu_home),
				context.getString(R.string.menu_news),
				context.getString(R.string.menu_product),
				context.getString(R.string.menu_member),
				context.getString(R.string.menu_coupons),
				context.getString(R.string.menu_activity) };
		// The loop is bounded by the icon array, so the subject array must be at least as long.
		for (int i = 0; i < menuIconArray.length; i++) {
			MenuData menuData = new MenuData();
			menuData.setSubject(menuSubjectArray[i]);
			menuData.setIcon(menuIconArray[i]);
			add(menuData);
		}
	}

	@Override
	protected MenuItem createRowView(int position, MenuItem rowView) {
		MenuItem menuItem = null;
		// A null rowView means there is no recycled row to reuse, so a new one is built.
		if (rowView == null) {
			menuItem = new MenuItem(context);
		} else {
			menuItem = rowView;
		}
		return menuItem;
	}

	@Override
	protected void fillRowView(int position, MenuItem rowView, MenuData data) {
		rowView.setSubject(data.getSubject());
		rowView.setIcon(data.getIcon());
	}
}

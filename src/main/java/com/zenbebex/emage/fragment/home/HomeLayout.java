/*
 * Home screen body. A full-size ListView carries the AdLayout as a header row, and a FilterView
 * sort menu floats at the bottom right over the list. The sort constants are the values
 * HomeFragment switches on. showDmPager and hideDmPager change only the header's visibility.
 */
package com.zenbebex.emage.fragment.home;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zenbebex.emage.view.FilterView;

import myandroid.layout.RelativeLayout;

public class HomeLayout extends RelativeLayout {
	
	AdLayout adLayout;
	ListView productListView;
	FilterView sortMenu;

	//排序
	public static final int WHICH_SORT_TIME = -1;//时间
	/**
	 * The sort choices are negative numbers. HomeFragment reloads the list for WHICH_SORT_HOT and
	 * WHICH_SORT_TIME only.
	 */
	public static final int WHICH_SORT_HOT = -3;//热度
	public static final int WHICH_SORT_NEAR = -2;//距离
	int currentSort = WHICH_SORT_TIME;


	public HomeLayout(Context context) {
		super(context);
		
		setLayoutTransition(new LayoutTransition());
		// Not added to this layout directly. It becomes the list's header, so it scrolls with the
		// products. Building it also sends the ad request.
		adLayout = new AdLayout(context);
		
		
		productListView = addView(new ListView(context),
				FILL_PARENT, FILL_PARENT);
		productListView.setDividerHeight(0);

		// The header is added here, before HomeFragment sets the adapter, because older Android
		// versions require header views to be added before setAdapter.
		productListView.addHeaderView(adLayout);
		setMargin(productListView, 1, 1, 1, 1);

		// Added after the list, so the menu is drawn on top of it.
		sortMenu = addView(new FilterView(context),
				WRAP_CONTENT, WRAP_CONTENT,ALIGN_PARENT_RIGHT,ALIGN_PARENT_BOTTOM);
		setMargin(sortMenu, 0, 0, 2, 10);
	}

	public void showDmPager() {
		adLayout.setVisibility(View.VISIBLE);
	}

	public void hideDmPager() {
		// GONE also gives up the header's space, so the list rows move up into it.
		adLayout.setVisibility(View.GONE);
	}

}

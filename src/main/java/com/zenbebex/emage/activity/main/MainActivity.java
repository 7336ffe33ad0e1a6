/*
 * Hosts one fragment container from MainLayout and swaps panels into it. Panels change in response
 * to the side menu, the back key and the static wantTo request. instanceFragmentName holds the
 * class name of the panel being shown, so startFragment and backFragment skip the replace when
 * that class is already on screen. The two methods differ only in slide direction. onInit must run
 * before any panel change, because it sets fm.
 */
package com.zenbebex.emage.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.BaseActivity;
import com.zenbebex.emage.ExitDialog;
import com.zenbebex.emage.MemberChildFragment;
import com.zenbebex.emage.fragment.activity.ActivityFragment;
import com.zenbebex.emage.fragment.coupon.ExchangeFragment;
import com.zenbebex.emage.fragment.home.HomeFragment;
import com.zenbebex.emage.fragment.member.MemberFragment;
import com.zenbebex.emage.fragment.news.NewsFragment;
import com.zenbebex.emage.fragment.product.ProductFragment;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class MainActivity extends BaseActivity {
	MainLayout layout;
	FragmentManager fm;
	/**
	 * A panel requested from outside this activity; onResume shows it once and then clears it.
	 */
	public static Fragment wantTo;
	Fragment instanceFragment;
	/**
	 * Starts empty so the first startFragment call always commits a transaction.
	 */
	String instanceFragmentName = "";

	@Override
	public View onCreateContentView() {
		layout = new MainLayout(this);
		return layout;
	}

	/**
	 * Sets up the fragment manager, shows Home first, then wires the banner button and menu rows.
	 */
	public void onInit() {
		fm = getSupportFragmentManager();
		// 通知啟動哪個面板
		startFragment(HomeFragment.class);
		// 標題列右側按鈕被點擊時，開關功能表
		layout.getBannerRightButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						layout.toggleMenu();
					}
				});
		// 點選功能表時啟動哪個面板
		layout.setOnMenuItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Positions 1 to 6 each pick a panel. Any other position only toggles the menu.
				Develop.e(this, position);
				layout.toggleMenu();
				switch (position) {
				case 1:
					startFragment(HomeFragment.class);
					break;
				case 2:
					startFragment(NewsFragment.class);
					break;
				case 3:
					startFragment(ProductFragment.class);
					break;
				case 4:
					startFragment(MemberFragment.class);
					break;
				case 5:
					startFragment(ExchangeFragment.class);
					break;
				case 6:
					startFragment(ActivityFragment.class);
					break;
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreates the cache directories on every resume. mkdirs leaves existing directories
		// untouched, so repeating it costs nothing.
		A.dmSimpleCacheDir.mkdirs();
		A.dmDetailCacheDir.mkdirs();
		A.dmFavoriteCacheDir.mkdirs();
		A.newsCacheDir.mkdirs();
		A.adCacheDir.mkdirs();
		A.productDir.mkdirs();
		A.exchangeDir.mkdirs();
		// Checked after the directories exist, so a requested panel can rely on them.
		if (wantTo != null) {
			startFragment(wantTo);
			wantTo = null;
		}
	}

	public void onBackPressed() {
		// Back goes from a member child page to MemberFragment, from any other panel to
		// HomeFragment, and from Home to the exit dialog.
		if (instanceFragment instanceof MemberChildFragment) {
			backFragment(MemberFragment.class);
		} else if (!instanceFragmentName.equals(HomeFragment.class.getName())) {
			backFragment(HomeFragment.class);
		} else {
			new ExitDialog(this).show();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a fresh instance of the class and shows it with right-to-left slide animations.
	 */
	public void startFragment(Class<? extends Fragment> fClass) {
		startFragment(instanceFragment(fClass));
	}

	public void startFragment(Fragment fragment) {
		// The comparison is by class name only. For example, tapping Home while Home is shown
		// creates a new HomeFragment but discards it without a transaction.
		if (!instanceFragmentName.equals(fragment.getClass().getName())) {
			instanceFragment = fragment;
			instanceFragmentName = fragment.getClass().getName();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left);
			ft.replace(MainLayout.FRAGMENT_ID, fragment).commit();
		}
	}

	public void backFragment(Class<? extends Fragment> fClass) {
		backFragment(instanceFragment(fClass));
	}

	/**
	 * Same bookkeeping as startFragment, with reversed slide animations so moving back looks like
	 * returning.
	 */
	public void backFragment(Fragment fragment) {
		if (!instanceFragmentName.equals(fragment.getClass().getName())) {
			instanceFragment = fragment;
			instanceFragmentName = fragment.getClass().getName();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_in_left,
					R.anim.slide_out_right);
			ft.replace(MainLayout.FRAGMENT_ID, fragment).commit();
		}
	}

	/**
	 * Creates the fragment through its no-argument constructor by reflection and returns null when
	 * that fails.
	 */
	Fragment instanceFragment(Class<? extends Fragment> fClass) {
		Fragment fragment = null;
		try {
			fragment = fClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

	boolean isSameClassName(Class<?> c, String name) {
		return name.equals(c.getName());
	}

	@Override
	public void onClick(View v) {

	}

	// 將Fragment上方的標題改這裡
	@Override
	public void setTitle(CharSequence title) {
		layout.setTitle(title);
	}

	// 將Fragment上方的標題改這裡
	@Override
	public void setTitle(int titleId) {
		layout.setTitle(getString(titleId));
	}
}

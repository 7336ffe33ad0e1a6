/*
 * Tests the product panel reached through menu row 3 for a signed-in member. The category bar
 * filters the product list, a failed category load closes its dialog with a toast, and the heart
 * button toggles a favourite both locally and on the server. The @Before builds MainActivity and
 * keeps the fragment's layout. products and categories read that layout's adapter lists rather
 * than its views. Switching to menu row 1 and back to row 3 puts a fragment in place again, so the
 * heart test looks the layout up afresh instead of using the field.
 */
package com.zenbebex.emage.fragment.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.CategoryData;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.shuttle.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Products by category (menu row 3), and the heart on a product row, kept when the panel opens again. */
public class ProductTest extends AppTest {
	MainActivity main;
	ProductLayout layout;

	@Before
	public void openProducts() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, 3);
		layout = ((ProductFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID)).layout;
	}

	/**
	 * The codes come from the adapter's list, so they include rows that have not been laid out.
	 */
	List<String> products() {
		List<String> codes = new ArrayList<String>();
		for (ProductData p : layout.productAdapter.getList())
			codes.add(p.getCode());
		return codes;
	}

	/** Category names, the selected ones marked with "*". */
	List<String> categories() {
		List<String> names = new ArrayList<String>();
		for (CategoryData c : layout.filterAdapter.getList())
			names.add(c.getName() + (c.isSelected() ? "*" : ""));
		return names;
	}

	@Test
	public void categoryBarFiltersTheList() {
		// Six products is the unfiltered list, shown under the "all products" label checked next.
		waitUntil(() -> products().size() == 6);
		assertEquals("全部商品", layout.filterText.getText().toString());
		// Clicking the bar opens the dropdown, in which only the first category is selected.
		layout.filterLayout.performClick();
		assertEquals(View.VISIBLE, layout.filterList.getVisibility());
		assertEquals(List.of("全部商品*", "服飾配件", "包包皮件", "3C家電"), categories());

		// Clicking row 3 selects 3C家電. This closes the dropdown, moves the selection mark and
		// reloads the list with that category's two products.
		layout.filterList.performItemClick(layout.filterList.getChildAt(3), 3, 3);
		assertEquals(View.GONE, layout.filterList.getVisibility());
		assertEquals("3C家電", layout.filterText.getText().toString());
		assertEquals(List.of("全部商品", "服飾配件", "包包皮件", "3C家電*"), categories());
		waitUntil(() -> products().equals(List.of("P0004", "P0006")));
	}

	@Test
	public void categoriesOutOfReachCloseTheDialogWithAMessage() throws Exception {
		waitUntil(() -> products().size() == 6);
		// Stopping the shared stub server makes the next category load fail. The finally block
		// restarts it on port 8080 so that later tests still find it.
		server.stop(0);
		try {
			// Leaving the panel and opening it again triggers a fresh load, which now ends with
			// the network toast and a closed loading dialog.
			menu(main, 1);
			menu(main, 3);
			waitUntil(() -> "網路連線失敗".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server = ApiServer.start(8080);
		}
	}

	@Test
	public void heartMarksAndUnmarksFavourite() {
		// Rows without productData are not yet bound, so the first bound row is used.
		waitUntil(() -> find(layout.productList, ProductBarItem.class, r -> r.productData != null) != null);
		ProductBarItem row = find(layout.productList, ProductBarItem.class, r -> r.productData != null);
		String code = row.productData.getCode();
		assertFalse(row.productData.isLike());

		// The click sets isLike at once and puts the product first in the local favourites store.
		row.likeButton.performClick();
		assertTrue(row.productData.isLike());
		assertEquals(code, A.favoriteData.listFavorite().get(0).getCode());
		boolean[] told = new boolean[1]; // a favourite completes the server's task T02
		// The [^}]* keeps the match inside T02's own JSON object, so the receive value checked is
		// T02's and not a later task's.
		Api.getActivityList(0, 10, r -> told[0] = r.getResponse().matches(".*\"code\":\"T02\"[^}]*\"receive\":0.*"));
		waitUntil(() -> told[0]);

		menu(main, 1);
		menu(main, 3); // the panel opened again shows the heart
		ProductLayout again = ((ProductFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID)).layout;
		waitUntil(() -> find(again.productList, ProductBarItem.class, r -> r.productData != null) != null);
		row = find(again.productList, ProductBarItem.class, r -> r.productData != null && r.productData.getCode().equals(code));
		// The reopened row's heart is drawn from ic_product_like, which shows the favourite was
		// kept.
		assertEquals(R.drawable.ic_product_like, shadowOf(row.likeButton.getDrawable()).getCreatedFromResId());
		// A second click clears the mark and empties the favourites list.
		row.likeButton.performClick();
		assertFalse(row.productData.isLike());
		assertTrue(A.favoriteData.listFavorite().isEmpty());
	}
}

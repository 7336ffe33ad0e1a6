/*
 * Drives the product search screen through the main screen's search box, with member U0001 set in
 * the cache. searchFromMenu opens the box from the banner's right button, types the text, taps the
 * magnifier and returns the SearchActivity that was started. results reads the listed product
 * codes, and each test waits until they equal an expected list. One test searches a typed keyword.
 * The other starts from an empty box, picks a hot word, re-sorts the results, then searches a
 * newly typed word.
 */
package com.zenbebex.emage.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.BaseLayout;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Product search from the menu's search box: a typed keyword, or an empty box's hot words, re-sorted and searched again. */
public class SearchTest extends AppTest {

	/**
	 * Codes are kept in adapter order, so comparing with List.of checks both the products and
	 * their order. An empty adapter gives an empty list, which matches no expected list.
	 */
	static List<String> results(SearchActivity search) {
		List<String> codes = new ArrayList<String>();
		for (ProductData p : search.dmSimpleAdapter.getList())
			codes.add(p.getCode());
		return codes;
	}

	/** Types {@code typed} into the side menu's search box and taps its magnifier. */
	static SearchActivity searchFromMenu(String typed) {
		// Set before MainActivity is built, so the main screen starts with a member id already in
		// the cache.
		A.cache.setMemberId("U0001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The SearchView is only looked up after this click, and is waited for on the next line
		// instead of being read at once.
		find(main.getWindow().getDecorView(), BaseLayout.class, v -> true).getBannerRightButton().performClick();
		waitUntil(() -> find(main.getWindow().getDecorView(), SearchView.class, v -> true) != null);
		SearchView box = find(main.getWindow().getDecorView(), SearchView.class, v -> true);
		// Sets the first EditText found anywhere inside the box.
		find(box, android.widget.EditText.class, v -> true).setText(typed);
		((ViewGroup) box.getChildAt(0)).getChildAt(0).performClick(); // the magnifier
		return next(main, SearchActivity.class);
	}

	@Test
	public void keywordFromMenuListsItsProducts() {
		// The keyword is expected to list P0005 before P0001. Results arrive after a request, so
		// the check on the next line waits instead of asserting at once.
		SearchActivity search = searchFromMenu("包包");
		waitUntil(() -> results(search).equals(List.of("P0005", "P0001")));
		// Once products are listed, the hot word list is hidden.
		assertEquals(View.GONE, search.layout.hotWordListView.getVisibility());
	}

	@Test
	public void emptyBoxListsHotWordsThenTapSortsAndSearches() {
		SearchActivity search = searchFromMenu("");
		// With an empty box the hot words load instead of products, so the wait is on their count.
		waitUntil(() -> search.hotWordAdapter.getCount() > 0);
		assertEquals(List.of("包包", "手錶", "耳機", "皮革", "襯衫", "配件"), search.hotWordAdapter.getList());

		// Tapping row 0 must give the same two products as typing that word in the first test, put
		// the word in the edit field and hide the hot words.
		search.layout.hotWordListView.performItemClick(search.layout.hotWordListView.getChildAt(0), 0, 0);
		waitUntil(() -> results(search).equals(List.of("P0005", "P0001")));
		assertEquals(View.GONE, search.layout.hotWordListView.getVisibility());
		assertEquals("包包", search.layout.searchEdit.getText().toString());
		// Child 1 opens the sort choices and child 3 picks most viewed, which reverses the two
		// results to P0001, P0005.
		search.layout.sortMenu.getChildAt(1).performClick();
		search.layout.sortMenu.getChildAt(3).performClick(); // most viewed
		waitUntil(() -> results(search).equals(List.of("P0001", "P0005")));

		shadowOf(search).setCurrentFocus(search.layout.searchEdit); // a tap into the field (Robolectric keeps focus here)
		// A new word replaces the listed results with its own two products.
		search.layout.searchEdit.setText("配件");
		search.layout.searchButton.performClick();
		waitUntil(() -> results(search).equals(List.of("P0002", "P0006")));
	}
}

/*
 * Exercises two list adapters against a real ListView under Robolectric, without the app's
 * screens. The activity panel's adapter gets pages appended and cleared, and the exchange layout's
 * adapter gets its list replaced. Each change is checked through the ListView's count. Rows are
 * checked by their text and by reuse of the convert view. The data objects are built from JSON
 * strings in the shape the server sends.
 */
package myandroid.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.fragment.activity.ActivityAdapter;
import com.zenbebex.emage.fragment.activity.ActivityData;
import com.zenbebex.emage.fragment.coupon.ExchangeData;
import com.zenbebex.emage.fragment.coupon.ExchangeItem;
import com.zenbebex.emage.fragment.coupon.ExchangeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's list adapters show, replace, append and clear their rows, and tell their ListView. */
@RunWith(RobolectricTestRunner.class)
public class AbstractAdapterTest {
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fails, with the expected text as the message, when no TextView in the row shows exactly that
	 * text.
	 */
	static void assertShows(View row, String text) {
		assertNotNull(text, AppTest.find(row, TextView.class, t -> t.getText().toString().equals(text)));
	}

	/** The activity panel's ListAdapter: pages are appended, a claim clears the list before reloading. */
	@Test
	public void listAdapterAppendsPagesAndClears() {
		ActivityAdapter adapter = new ActivityAdapter(app, null);
		ListView list = new ListView(app);
		list.setAdapter(adapter);
		List<ActivityData> page = new ArrayList<ActivityData>();
		for (String code : new String[] { "T01", "T02", "T03" })
			page.add(new ActivityData("{\"code\":\"" + code + "\",\"subject\":\"任務" + code + "\",\"receive\":2}"));
		// Two appended pages of 2 and 1 rows give 3, kept in order.
		adapter.addList(page.subList(0, 2));
		adapter.addList(page.subList(2, 3));
		assertEquals(3, list.getCount());

		View row = adapter.getView(2, null, list);
		assertShows(row, "任務T03");
		assertShows(row, "3");
		// Passing the row back as convertView must return that same view, rebound to the first
		// item's subject and number.
		assertSame(row, adapter.getView(0, row, list));
		assertShows(row, "任務T01");
		assertShows(row, "1");

		// clearList empties the adapter, and the ListView's count drops to 0.
		adapter.clearList();
		assertEquals(0, list.getCount());
	}

	/** The exchange list's AutoAdapter: rows are built from the row class, recycled, and the list replaced. */
	@Test
	public void autoAdapterBuildsRowsAndReplacesItsList() {
		// The exchange layout's first child is its ListView, which already holds the adapter the
		// layout attached.
		ListView list = (ListView) new ExchangeLayout(app).getChildAt(0);
		@SuppressWarnings("unchecked")
		AbstractAdapter<ExchangeData, View> adapter = (AbstractAdapter<ExchangeData, View>) list.getAdapter();
		List<ExchangeData> items = new ArrayList<ExchangeData>();
		for (String code : new String[] { "E0001", "E0002" })
			items.add(new ExchangeData("{\"code\":\"" + code + "\",\"subject\":\"禮券" + code + "\",\"cost\":100}"));
		adapter.setList(items);
		assertEquals(2, list.getCount());

		// With no convertView, the adapter builds a new ExchangeItem row for position 1.
		View row = adapter.getView(1, null, list);
		assertTrue(row instanceof ExchangeItem);
		assertShows(row, "禮券E0002");
		assertSame(row, adapter.getView(0, row, list));
		assertShows(row, "禮券E0001");

		// Setting its own list again keeps both rows, and a one-item sublist replaces them. A null
		// list is taken as empty, leaving 0 rows.
		adapter.setList(adapter.getList());
		assertEquals(2, list.getCount());
		adapter.setList(items.subList(1, 2));
		assertEquals("E0002", adapter.getItem(0).getCode());
		assertEquals(1, list.getCount());
		adapter.setList(null);
		assertEquals(0, list.getCount());
	}
}

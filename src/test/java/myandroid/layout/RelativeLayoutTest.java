package myandroid.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.zenbebex.emage.beacon.BeaconDialogLayout;
import com.zenbebex.emage.fragment.coupon.ExchangeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's layouts place their views where their sizes (percent of screen width) and rules say. */
@RunWith(RobolectricTestRunner.class)
public class RelativeLayoutTest {
	final int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;

	int pct(float percent) {
		return (int) (w / 100f * percent);
	}

	void layOut(View root) {
		root.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		root.layout(0, 0, w, root.getMeasuredHeight());
	}

	void assertBox(View v, int left, int top, int width, int height) {
		assertEquals("left", left, v.getLeft());
		assertEquals("top", top, v.getTop());
		assertEquals("width", width, v.getWidth());
		assertEquals("height", height, v.getHeight());
	}

	/** A row of the exchange list: image, then subject below it, cost at the right with its icon left of it. */
	@Test
	public void anchoredViewsSitBelowAndBesideTheirAnchors() {
		ExchangeItem item = new ExchangeItem(RuntimeEnvironment.getApplication());
		View image = item.getChildAt(0), icon = item.getChildAt(3), spacer = item.getChildAt(4);
		TextView subject = (TextView) item.getChildAt(1), cost = (TextView) item.getChildAt(2);
		subject.setText("電影票一張");
		cost.setText("300");
		layOut(item);

		assertBox(image, 0, 0, w, w);
		assertEquals(pct(2), subject.getLeft());
		assertEquals(w + pct(2), subject.getTop());
		assertEquals(w - pct(2), cost.getRight());
		assertEquals(w + pct(2), cost.getTop());
		assertBox(icon, cost.getLeft() - pct(1) - pct(8), cost.getTop(), pct(8), cost.getHeight());
		assertBox(spacer, 0, subject.getBottom() + pct(2), w, pct(10));
		assertEquals(spacer.getBottom(), item.getHeight());
	}

	/** The beacon popup: padding, a centred square image, and text placed by two anchors. */
	@Test
	public void paddingCentringAndTwoAnchors() {
		BeaconDialogLayout layout = new BeaconDialogLayout(RuntimeEnvironment.getApplication());
		View image = layout.getChildAt(0), icon = layout.getChildAt(1), text = layout.getChildAt(2);
		layOut(layout);

		int p = pct(2);
		assertBox(image, p + (w - 2 * p - pct(90)) / 2, p, pct(90), pct(90));
		assertBox(icon, p, image.getBottom(), pct(10), pct(10));
		assertEquals(icon.getRight() + pct(2), text.getLeft());
		assertEquals(image.getBottom(), text.getTop());
		assertEquals(w - p, text.getRight());
	}
}

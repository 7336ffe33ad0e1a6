/*
 * Tests that ViewPager3D with a three-item adapter still has exactly three children after being
 * measured and laid out twice at different widths.
 */
package myandroid.widget;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPager3DTest {
	/** A second layout pass, after a resize, keeps one child per item. */
	@Test
	public void relayoutKeepsOneChildPerItem() {
		ViewPager3D pager = new ViewPager3D(RuntimeEnvironment.getApplication());
		pager.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		// 400 then 300 wide, so the second pass follows a resize.
		for (int width : new int[] { 400, 300 }) {
			pager.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
			pager.layout(0, 0, width, 300);
		}
		// One child per item, so the second layout pass added no duplicates.
		assertEquals(3, pager.getChildCount());
	}
}

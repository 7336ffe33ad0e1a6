package myandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonOldTest {
	SwitchButtonOld button = new SwitchButtonOld(RuntimeEnvironment.getApplication());
	Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));

	void touch(int action, float x) {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50, 0));
	}

	/** A switch turned on by code stays on when drawn, its ball at the right end. */
	@Test
	public void checkedByCodeStays() {
		button.layout(0, 0, 200, 100);
		button.setChecked(true);
		button.draw(canvas);
		assertTrue(button.isChecked());
		assertEquals(150f, button.x, 0f);
	}

	/** A drag cancelled by a parent snaps the ball to the nearer end like a release. */
	@Test
	public void cancelSnapsToEnd() {
		button.layout(0, 0, 200, 100);
		touch(MotionEvent.ACTION_DOWN, 120);
		touch(MotionEvent.ACTION_CANCEL, 120);
		button.draw(canvas);
		assertTrue(button.isChecked());
		assertEquals(150f, button.x, 0f);
	}
}

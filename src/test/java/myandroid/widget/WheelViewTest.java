package myandroid.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());

	/** A 5 px drag in 100 ms: the wheel spins on for about a second after it. */
	float swipe(long time) {
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 150, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 105, 150, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 105, 150, 0));
		return wheel.mDegree;
	}

	/** A swipe during a spin replaces that spin: the wheel turns on as far as after a single swipe. */
	@Test
	public void swipeDuringSpinReplacesIt() throws Exception {
		wheel.layout(0, 0, 200, 200);
		float single = -swipe(0);
		Thread.sleep(2000);
		single += wheel.mDegree;
		swipe(10000);
		float twice = -swipe(10200);
		Thread.sleep(2000);
		assertEquals(single, twice + wheel.mDegree, 0.01f);
	}
}

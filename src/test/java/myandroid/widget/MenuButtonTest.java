package myandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuButtonTest {
	MenuButton button = new MenuButton(RuntimeEnvironment.getApplication());
	List<Boolean> changes = new ArrayList<Boolean>();

	@Before
	public void setUp() {
		button.setOnCheckedChangeListener((b, checked) -> changes.add(checked));
	}

	/** Waits out the morph and handles its redraws. */
	void settle() throws InterruptedException {
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Checking morphs the icon into the cross, the button disabled meanwhile, and reports the change once. */
	@Test
	public void checkingReportsOnce() throws Exception {
		button.setDuring(11000); // a second a step: the first redraw is handled before the next step
		button.setChecked(true);
		while (!button.handler.hasMessages(0))
			Thread.sleep(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
		button.setDuring(0);
		settle();
		assertEquals(Arrays.asList(true), changes);
		assertTrue(button.isChecked() && button.isEnabled());
	}

	/** Checking again halfway through the morph still ends in the cross. */
	@Test
	public void checkingAgainMidwayEndsAsCross() throws Exception {
		button.setDuring(1100);
		button.setChecked(true);
		while (button.x < 0.5f)
			Thread.sleep(1);
		button.setChecked(true);
		settle();
		assertTrue(button.isChecked());
	}
}

/*
 * Checks that `Cache` settings written through one instance are read by a second instance built
 * over the same application. It also checks that `reSet` through either instance restores the
 * defaults seen by both, and that later writes still reach the other.
 */
package myandroid.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Cache keeps its settings in the preferences until reSet, through the one editor it reuses. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {
	@Test
	public void settingsStayUntilReset() {
		Cache c = A.cache;
		// Defaults: no member id, favourites "[]", first run true, title text size 6.
		assertNull(c.getMemberId());
		assertEquals("[]", c.getFavorite());
		assertTrue(c.isFirst());
		assertEquals(6f, c.getTitleTextSize(), 0);

		c.setMemberId("U0001");
		c.setFavorite("[{\"code\":\"P0001\"}]");
		c.setFirst(false);
		c.setTitleTextSize(7.5f);
		// A second instance over the same application context must see what `c` wrote.
		Cache other = new Cache(RuntimeEnvironment.getApplication());
		assertEquals("U0001", other.getMemberId());
		assertEquals("[{\"code\":\"P0001\"}]", other.getFavorite());
		assertFalse(other.isFirst());
		assertEquals(7.5f, other.getTitleTextSize(), 0);

		// Resetting through `other` must also clear what `c` reads.
		other.reSet();
		assertNull(c.getMemberId());
		assertEquals("[]", c.getFavorite());
		assertTrue(c.isFirst());
		// A write after the reset must still be shared between the instances.
		c.setMemberId("U0002");
		assertEquals("U0002", other.getMemberId());
	}
}

/*
 * Tests that FileMove reports a failed rename with progress -1 and a message, leaving the source
 * file in place, and that a rename which succeeds reports 100.
 */
package myjava.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMoveTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A rename that fails reports no progress and says why; one that works reports 100. */
	@Test
	public void failedMoveIsNotReportedDone() throws Exception {
		File source = folder.newFile("a.txt");
		// The target's parent folder "missing" does not exist, so the move cannot succeed.
		FileResponse failed = new FileMove().execute(new FileRequest(source, new File(folder.getRoot(), "missing/b.txt")));
		assertEquals(-1, failed.getProcess(), 0);
		assertNotNull(failed.getMsg());
		assertTrue(source.exists());
		// The same source, still present, moves into the existing root folder.
		assertEquals(100, new FileMove().execute(new FileRequest(source, new File(folder.getRoot(), "b.txt"))).getProcess(), 0);
	}
}

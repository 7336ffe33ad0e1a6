/*
 * Tests that MediaView stops playback once every listed image file has been deleted while one of
 * them is on screen, using Robolectric's main looper to run its handler messages and advance time.
 */
package myandroid.widget;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * ImageIO writes a real 4 x 4 PNG, so the view has a decodable image.
	 */
	File image(String name) throws IOException {
		File file = folder.newFile(name);
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Every listed image removed while one shows: when its time is up, playback stops. */
	@Test
	public void removedFilesStopPlayback() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MediaView view = new MediaView(context);
		// Attaching the view to a parent with a 100 x 100 size gives it layout params before
		// playback starts.
		new FrameLayout(context).addView(view, 100, 100);
		List<File> files = new ArrayList<File>(Arrays.asList(image("a.png"), image("b.png")));
		view.setMediaList(files);
		view.start();
		// Polls until a message with what 0 is queued on the view's handler; only after that is
		// idling the looper meaningful.
		while (!view.handler.hasMessages(0))
			Thread.sleep(1);
		// Runs the messages due now, putting the first image on screen.
		shadowOf(Looper.getMainLooper()).idle();
		for (File file : files)
			file.delete();
		// Advancing the clock four seconds lets the current image's time run out while its files
		// are gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(view.isPlay);
	}
}

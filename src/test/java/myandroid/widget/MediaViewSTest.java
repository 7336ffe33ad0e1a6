package myandroid.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import myandroid.data.MediaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.GraphicsMode.Mode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(Mode.NATIVE) // decodes only real images
public class MediaViewSTest {
	MediaViewS view = new MediaViewS(RuntimeEnvironment.getApplication());

	/** A stream first in the list shows in the video view. */
	@Test
	public void listedStreamShows() {
		List<MediaData> list = new ArrayList<MediaData>();
		list.add(new MediaData("rtsp://127.0.0.1/live"));
		view.setMediaList(list);
		view.start();
		assertEquals(View.VISIBLE, view.videoView.getVisibility());
		assertEquals(View.GONE, view.imageView.getVisibility());
	}

	/** A stream played alone that fails stays on screen: no list to move on to. */
	@Test
	public void failedStreamWithoutList() {
		view.playRtsp("rtsp://127.0.0.1/live");
		shadowOf(view.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(View.VISIBLE, view.videoView.getVisibility());
	}
}

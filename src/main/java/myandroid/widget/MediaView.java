/*
 * Cycles a list of files as a slideshow: images appear in an ImageView and videos in a VideoView,
 * with one shown at a time. playNext takes the next existing file. An image is decoded on a
 * background thread in run, and handler then shows it and starts the hold timer. A video plays
 * until it ends. When the timer finishes, or a video ends or fails, mediaOut either runs an out
 * animation whose end calls playNext or calls playNext at once. The shared isPlay flag decides
 * whether those callbacks go on, so clearing it stops the chain.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import myandroid.bitmap.BitmapCache;
import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class MediaView extends RelativeLayout implements OnCompletionListener, OnErrorListener, Runnable, AnimationListener {
	public VideoView videoView;
	public ImageView imageView;
	/**
	 * The hold timer's finish, handler and the video end and error callbacks act only while this
	 * is true. start sets it; onPause, onDestroy and playRtsp clear it.
	 */
	boolean isPlay = false;
	boolean randomAnim = false;
	/**
	 * Video position in milliseconds, saved by onPause and sought back to in onResume.
	 */
	int videoPosition = 0;
	/**
	 * Index of the next entry playNext takes, not of the one shown.
	 */
	int currentIndex = 0;
	int animDuration = 1000;
	/**
	 * Hold time for an image. It starts when a decoded image appears and again on resume, and is
	 * cancelled on pause and on destroy.
	 */
	CountDownTimer timer;
	BitmapCache bitmapCache=new BitmapCache(1);
	List<Animation> inAnimList = new ArrayList<Animation>();
	List<Animation> outAnimList = new ArrayList<Animation>();
	List<File> mediaList = new ArrayList<File>();
	File mediaFile = null;
	OnErrorListener onErrorListener;

	public MediaView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// Both children fill the layout and start hidden until start or playNext shows one.
		// setChangeTime(3000) creates the timer before anything starts it, so each image is held
		// for 3000 ms by default.
		imageView = addView(new ImageView(context), FILL_PARENT, FILL_PARENT);
		videoView = addView(new VideoView(context), FILL_PARENT, FILL_PARENT);
		imageView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		videoView.setOnCompletionListener(MediaView.this);
		videoView.setOnErrorListener(MediaView.this);
		setChangeTime(3000);
	}

	public void setRandomAnim(boolean randomAnim) {
		this.randomAnim = randomAnim;
	}

	public void setAnimDuration(int animDuration) {
		this.animDuration = animDuration;
	}

	public void setOnErrorListener(OnErrorListener onErrorListener) {
		this.onErrorListener = onErrorListener;
	}

	public void start() {
		isPlay = hasMedia();
		if (isPlay) {
			Develop.e(this, "mediaList.size():" + mediaList.size());
			Develop.e(this, "isBitmap(mediaList.get(0)):" + (mediaList.get(0) != null && isBitmap(mediaList.get(0))));
			// A single entry is shown directly, with no animation or hold timer, so an image
			// stays. A video ends, goes through mediaOut to playNext, finds index 0 again and so
			// replays.
			if (mediaList.size() == 1) {
				mediaFile = mediaList.get(0);
				if (isBitmap(mediaFile)) {
					// This entry is decoded here on the calling thread; the list path decodes in
					// run instead.
					imageView.setImageBitmap(bitmapCache.get(mediaFile));
					imageView.setVisibility(View.VISIBLE);
					videoView.setVisibility(View.GONE);
				} else {
					videoView.setVideoPath(mediaFile.getAbsolutePath());
					videoView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					videoView.start();
				}
			} else
				playNext();
		}
	}
	public void playRtsp(String url) {
		Develop.e(this, "playRtsp");
		imageView.setVisibility(View.INVISIBLE);
		videoView.setVisibility(View.VISIBLE);
		// Clearing the play flag stops the hold timer's finish, any late decoded bitmap and the
		// stream's own end or failure from replacing the stream.
		setPlay(false);
		MediaController mc = new MediaController(getContext());
		videoView.setMediaController(mc);
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		videoView.start();
	}
	public void stopRtsp() {
		// isPlay is not touched here, so after playRtsp it stays false and the list resumes only
		// when start is called again.
		videoView.stopPlayback();
		videoView.setVideoURI(null);
		videoView.clearFocus();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isPlay)
			mediaOut();
	}
	/**
	 * Returning true marks the error as handled by this view. While playing, the view moves to the
	 * next item before the listener is told; a stream from playRtsp stays.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (isPlay)
			mediaOut();
		if (onErrorListener != null)
			onErrorListener.onError(mp, what, extra);
		return true;
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The handler was created on the view's thread, so bitmaps from the background decode
			// reach the views here. A bitmap that arrives after playback stopped is dropped. The
			// timer restarts here, so an image's hold counts from when it appears.
			if (isPlay) {
				imageView.setImageBitmap((Bitmap) msg.obj);
				videoView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				mediaIn();
				timer.start();
			}
		}
	};
	@Override
	public void onAnimationStart(Animation animation) {
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// createRandomOutAnim registers this view as listener and createRandomInAnim does not. So
		// the end of a random out animation moves on, and the end of a random in animation does
		// not.
		playNext();
	}
	void mediaOut() {
		// A random out animation comes before the out list; with neither, the next entry plays at
		// once.
		if (randomAnim)
			startAnimation(createRandomOutAnim());
		else if (outAnimList.size() != 0)
			startAnimation(outAnimList.get(new Random().nextInt(outAnimList.size())));
		else
			playNext();
	}
	void mediaIn() {
		// This is the reverse order of mediaOut: the in list comes before a random in animation,
		// and with neither the item just appears.
		if (inAnimList.size() != 0)
			startAnimation(inAnimList.get(new Random().nextInt(inAnimList.size())));
		else if (randomAnim)
			startAnimation(createRandomInAnim());
	}
	private Animation createRandomOutAnim() {
		// Picks one of nine exits: a fade, or a slide of the whole view by its width and/or height
		// in eight directions. On a 1920x1080 view, r = 5 moves it from (0,0) to (1920,1080), off
		// the bottom right. Sizes are read now, so before layout a slide does not move. Fill-after
		// keeps the view at its end position until the next animation replaces it.
		int r = new Random().nextInt(9);
		Animation outAnim = null;
		switch (r) {
		case 0:
			outAnim = new AlphaAnimation(1, 0);
			break;
		case 1:
			outAnim = new TranslateAnimation(0, getWidth(), 0, 0);
			break;
		case 2:
			outAnim = new TranslateAnimation(0, -getWidth(), 0, 0);
			break;
		case 3:
			outAnim = new TranslateAnimation(0, 0, 0, getHeight());
			break;
		case 4:
			outAnim = new TranslateAnimation(0, 0, 0, -getHeight());
			break;
		case 5:
			outAnim = new TranslateAnimation(0, getWidth(), 0, getHeight());
			break;
		case 6:
			outAnim = new TranslateAnimation(0, getWidth(), 0, -getHeight());
			break;
		case 7:
			outAnim = new TranslateAnimation(0, -getWidth(), 0, getHeight());
			break;
		case 8:
			outAnim = new TranslateAnimation(0, -getWidth(), 0, -getHeight());
			break;
		}
		outAnim.setFillAfter(true);
		outAnim.setDuration(animDuration);
		outAnim.setAnimationListener(this);
		return outAnim;
	}
	private Animation createRandomInAnim() {
		// Mirrors the exits: the view starts offset by its size and ends in place. For a 1920-wide
		// view, r = 1 slides from 1920 to 0.
		int r = new Random().nextInt(9);
		Animation inAnim = null;
		switch (r) {
		case 0:
			inAnim = new AlphaAnimation(0, 1);
			break;
		case 1:
			inAnim = new TranslateAnimation(getWidth(), 0, 0, 0);
			break;
		case 2:
			inAnim = new TranslateAnimation(-getWidth(), 0, 0, 0);
			break;
		case 3:
			inAnim = new TranslateAnimation(0, 0, getHeight(), 0);
			break;
		case 4:
			inAnim = new TranslateAnimation(0, 0, -getHeight(), 0);
			break;
		case 5:
			inAnim = new TranslateAnimation(getWidth(), 0, getHeight(), 0);
			break;
		case 6:
			inAnim = new TranslateAnimation(getWidth(), 0, -getHeight(), 0);
			break;
		case 7:
			inAnim = new TranslateAnimation(-getWidth(), 0, getHeight(), 0);
			break;
		case 8:
			inAnim = new TranslateAnimation(-getWidth(), 0, -getHeight(), 0);
			break;
		}
		inAnim.setFillAfter(true);
		inAnim.setDuration(animDuration);
		return inAnim;
	}
	/**
	 * A list with no existing file stops playback. The index wraps to 0 past the end, and a null or missing file
	 * is skipped by going out again.
	 */
	void playNext() {
		Develop.e(this, "playNext");
		if (!hasMedia()) {
			setPlay(false);
		} else {
			// With 3 entries and currentIndex 3, entry 0 plays and the index becomes 1. The wrap
			// also covers a list made shorter by setMediaList.
			if (currentIndex >= mediaList.size()) {
				currentIndex = 0;
			}
			mediaFile = mediaList.get(currentIndex++);
			Develop.e(this, "playNext:" + mediaFile);
			// A missing entry still goes through mediaOut, so it can cost an out animation. The
			// skipping stops at an existing file while one exists.
			if (mediaFile == null || !mediaFile.exists()) {
				mediaOut();
			} else if (isBitmap(mediaFile)) {
				playBitmap();
			} else {
				playVideo();
			}
		}
	}
	// Decodes only the bounds: a readable size means the file is an image
	boolean isBitmap(File file) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
		return opt.outHeight > 0 && opt.outWidth > 0;
	}
	void playBitmap() {
		// Each image gets a new thread running run, which decodes away from the UI thread and
		// posts the bitmap to handler.
		new Thread(this).start();
	}
	void playVideo() {
		videoView.setVideoPath(mediaFile.getAbsolutePath());
		videoView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		// The video's end, through onCompletion, brings the next change; no timer is involved.
		mediaIn();
		videoView.start();
	}
	public void setMediaList(List<File> mediaList) {
		// Keeps the caller's list itself and leaves currentIndex as it is.
		this.mediaList = mediaList;
	}
	public void setChangeTime(int changeTime) {
		// Ticks every 1000 ms do nothing; only the finish matters, and it goes out only while
		// playing.
		timer = new CountDownTimer(changeTime, 1000) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				if (isPlay)
					mediaOut();
			}
		};
	}
	@Override
	public void run() {
		BitmapCache.BitmapOptions bitmapOptions = new BitmapCache.BitmapOptions();
		// MATCH_PARENT and WRAP_CONTENT are negative, so a width of 0 or less falls back to the
		// parent's width, then to 1920.
		int layoutWidth = getLayoutParams().width;
		if (layoutWidth <= 0) {
			layoutWidth = ((View) getParent()).getLayoutParams().width;
		}
		if (layoutWidth <= 0) {
			layoutWidth = 1920;
		}
		bitmapOptions.width = layoutWidth;
		bitmapOptions.config = Bitmap.Config.RGB_565;
		// mediaFile is read as this thread runs, and the bitmap travels to the UI thread as the
		// message object.
		handler.obtainMessage(0, bitmapCache.get(mediaFile, bitmapOptions)).sendToTarget();
	}
	public boolean hasMedia() {
		// True when at least one entry is non-null and exists on disk. Each call checks the files
		// again.
		boolean has = false;
		if (mediaList != null && mediaList.size() != 0) {
			for (File media : mediaList) {
				if (media != null && media.exists()) {
					has = true;
					break;
				}
			}
		}
		return has;
	}
	void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}
	public List<File> getMediaList() {
		return mediaList;
	}
	public File getMediaFile() {
		return mediaFile;
	}
	public void onPause() {
		// For an image the timer is cancelled, and onResume's start runs the full hold again: an
		// image paused 2000 ms into a 3000 ms hold then stays 3000 ms more. For a video the
		// position is saved and playback paused.
		if (hasMedia() && isPlay) {
			setPlay(false);
			if (mediaFile != null)
				if (isBitmap(mediaFile)) {
					timer.cancel();
				} else {
					videoPosition = videoView.getCurrentPosition();
					videoView.pause();
				}
		}
	}
	public void onResume() {
		if (hasMedia() && !isPlay) {
			setPlay(true);
			if (mediaFile != null)
				if (isBitmap(mediaFile)) {
					timer.start();
				} else {
					videoView.seekTo(videoPosition);
					videoView.start();
				}
		}
	}
	public void onDestroy() {
		// The flag is cleared first so that callbacks arriving during teardown start nothing.
		setPlay(false);
		timer.cancel();
		imageView.setImageBitmap(null);
		videoView.stopPlayback();
		bitmapCache.release();
	}
}

/*
 * Cycles through MediaData entries whose target is a file path or an rtsp URL, and playNext
 * chooses how to present each one. A target that decodes as an image is loaded on a background
 * thread in run and shown by handler. A target starting with rtsp streams once prepared, and any
 * other target plays as a video path. While isPlay is set, the end or error of a video or stream
 * goes through mediaOut, and an out animation's end calls playNext. The list repeats from its
 * start after the last entry. setMediaList filters entries before start begins playback.
 */
package myandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import myandroid.bitmap.BitmapCache;
import myandroid.data.MediaData;
import myandroid.layout.RelativeLayout;

public class MediaViewS extends RelativeLayout implements OnCompletionListener, OnErrorListener, Runnable, AnimationListener {
	public VideoView videoView;
	public WebView webView;
	public ImageView imageView;
	/**
	 * Set by start when the list is non-empty. Video and stream end or error move on only while it
	 * is true.
	 */
	boolean isPlay = false;
	int videoPosition = 0;
	/**
	 * Index of the next entry to take.
	 */
	int currentIndex = 0;
	int animDuration = 1000;
	BitmapCache bitmapCache=new BitmapCache(1);
	List<Animation> inAnimList = new ArrayList<Animation>();
	List<Animation> outAnimList = new ArrayList<Animation>();
	List<MediaData> mediaList = new ArrayList<MediaData>();
	MediaData mediaFile = null;
	Timer timer=new Timer();
	public MediaViewS(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		imageView = addView(new ImageView(context), FILL_PARENT, FILL_PARENT);
		videoView = addView(new VideoView(context), FILL_PARENT, FILL_PARENT);
		// All three children fill the layout; the play methods switch the image and video views.
		webView = addView(new WebView(context), FILL_PARENT, FILL_PARENT);
		imageView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		videoView.setOnCompletionListener(MediaViewS.this);
		videoView.setOnErrorListener(MediaViewS.this);
	}

	public void setAnimDuration(int animDuration) {
		this.animDuration = animDuration;
	}

	public void start() {
		isPlay = hasMedia();
		if (isPlay) {
			playNext();
		}
	}
	/**
	 * Leaves the play flag unchanged: the stream's end moves on to the list only while it plays.
	 */
	public void playRtsp(String url){
		videoView.setVisibility(View.VISIBLE);
		final MediaController mc = new MediaController(getContext());
        videoView.setMediaController(mc);
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
        videoView.start();
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (isPlay)
			mediaOut();
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled; while playing, the failing entry is skipped.
		if (isPlay)
			mediaOut();
		return true;
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Shows the decoded bitmap from the background thread on the view's looper, whatever
			// isPlay holds.
			imageView.setImageBitmap((Bitmap) msg.obj);
			videoView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			mediaIn();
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
		// Moves on when an out animation that has this view as listener ends.
		playNext();
	}
	void mediaOut() {
		// With an empty out list the next entry plays at once.
		if (outAnimList.size() != 0)
			startAnimation(outAnimList.get(new Random().nextInt(outAnimList.size())));
		else
			playNext();
	}
	void mediaIn() {
		if (inAnimList.size() != 0)
			startAnimation(inAnimList.get(new Random().nextInt(inAnimList.size())));
	}
	private Animation createRandomOutAnim() {
		// Picks one of nine exits: a fade, or a slide by the view's width and/or height. On a
		// 1920-wide view, r = 2 slides from 0 to -1920, off the left. This view is the listener,
		// so the end moves on.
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
		// The view starts offset by its size and ends in place. Sizes are read at creation, so
		// before layout a slide does not move.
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
	void playNext() {
			// Expects a non-empty list, which start checks. With 2 entries and currentIndex 2,
			// entry 0 is taken and the index becomes 1.
			if (currentIndex >= mediaList.size()) {
				currentIndex = 0;
			}
			mediaFile = mediaList.get(currentIndex++);
			if (mediaFile == null) {
				mediaOut();
			} else if (isBitmap(mediaFile)) {
				playBitmap();
			} else if(isStream(mediaFile)){
				playStream();
			}else{
				playVideo();
			}
	}
	private void playStream() {
		 Uri uri = Uri.parse(mediaFile.getTarget()); 
		 videoView.setVisibility(View.VISIBLE);
		 imageView.setVisibility(View.GONE);
		 videoView.setVideoURI(uri);
		 videoView.requestFocus();
		 // Playback waits until the stream is prepared. The listener then removes itself so that a
		 // later source does not trigger it. No in animation runs for a stream.
		 videoView.setOnPreparedListener(new OnPreparedListener() {
		 public void onPrepared(MediaPlayer mp) {
		            videoView.start();
				 videoView.setOnPreparedListener(null);
		 	}
		});
	}
	// Decodes only the bounds of the current media: a readable size means it is an image
	boolean isBitmap(MediaData media) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			BitmapFactory.decodeFile(mediaFile.getTarget(), opt);
			return opt.outHeight > 0 && opt.outWidth > 0;
	}
	boolean isStream(MediaData media) {
			// Only the prefix is tested, so any target beginning with rtsp counts as a stream.
			return media.getTarget().startsWith("rtsp"); 
	}
	void playBitmap() {
			new Thread(this).start();
	}
	void playVideo() {
			videoView.setVideoPath(mediaFile.getTarget());
			videoView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			mediaIn();
			videoView.start();
	}
	public void setMediaList(List<MediaData> mediaList) {
		// Drops entries with no target, and entries whose target starts with file when no file
		// exists at that exact string. A target such as /sdcard/a.jpg is kept without a check. The
		// caller's list is changed in place and then kept by reference.
		List<MediaData> removeList=new ArrayList<MediaData>();
		for (MediaData m : mediaList) {
			if(m.getTarget()==null)
			removeList.add(m);

			else if(m.getTarget().startsWith("file")&&!new File(m.getTarget()).exists())
				removeList.add(m);
		}
		mediaList.removeAll(removeList);
		this.mediaList = mediaList;

	}
	@Override
	public void run() {
			BitmapCache.BitmapOptions bitmapOptions = new BitmapCache.BitmapOptions();
			// Negative widths such as MATCH_PARENT fall back to the parent's width, then to 1920,
			// which the cache receives as the width option.
			int layoutWidth = getLayoutParams().width;
			if (layoutWidth <= 0) {
				layoutWidth = ((View) getParent()).getLayoutParams().width;
			}
			if (layoutWidth <= 0) {
				layoutWidth = 1920;
			}
			bitmapOptions.width = layoutWidth;
			bitmapOptions.config = Bitmap.Config.RGB_565;
			handler.obtainMessage(0, bitmapCache.get(new File(mediaFile.getTarget()), bitmapOptions)).sendToTarget();
	}
	public boolean hasMedia() {
		// Only the size counts here, because setMediaList has already filtered the entries.
		return mediaList != null && mediaList.size() != 0;
	}
	void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}
	public void onPause() {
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
				if (!isBitmap(mediaFile)) {
					videoView.seekTo(videoPosition);
					videoView.start();
				}
		}
	}
	public void onDestroy() {
		// Clearing the flag first stops video end and error callbacks from moving on during
		// teardown.
		setPlay(false);
		timer.cancel();
		imageView.setImageBitmap(null);
		videoView.stopPlayback();
		bitmapCache.release();
	}
}

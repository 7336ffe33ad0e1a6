/*
 * Lays out one news item from top to bottom: subject and date in a header, then an image, then the
 * body text. setNewsData fills the text and loads the second image through a cache file named
 * after the news code. Once the bitmap arrives, it resizes the image view to fit.
 */
package com.zenbebex.emage.activity.newsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.fragment.news.NewsData;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;

import myandroid.bitmap.BitmapCache;
import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class NewsDetailLayout extends RelativeLayout {
	RelativeLayout infoLayout;
	TextView subjectText;
	TextView dateText;
	CacheImageView newsImage;
	TextView contentText;

	public NewsDetailLayout(Context context) {
		super(context);
		setPadding(3);
		infoLayout = addView(new RelativeLayout(context), LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, new int[] { BELOW,
						CENTER_HORIZONTAL });
		subjectText = infoLayout.addView(new TextView(context), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, new int[0]);
		subjectText.setTypeface(null, Typeface.BOLD);
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(7));
		setMargin(subjectText, 0, 2, 0, 2);
		// The date sits under the subject and is pushed to the right edge of the header.
		dateText = infoLayout.addView(new TextView(context), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, subjectText,
				new int[] { BELOW, ALIGN_PARENT_RIGHT });
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(5));
		dateText.setTextColor(Color.parseColor(A.cache
				.getBannerBackColor()));
		// The image is placed below the whole header, and the body text is in turn placed below
		// the image.
		newsImage = addView(new CacheImageView(context), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, infoLayout, new int[] { BELOW });
		newsImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		contentText = addView(new TextView(context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				newsImage, new int[] { BELOW });
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(5.5f));
		contentText.setTextColor(Color.rgb(151, 151, 151));
		contentText.setLineSpacing(2f, 1.2f);
		setMargin(contentText, 0, 5, 0, 0);
	}

	public void setNewsData(NewsData newsData) {
		subjectText.setText(newsData.getSubject());
		dateText.setText(newsData.getDate());
		// Only the literal "<br />" tag is removed; any other markup in the content is shown as
		// text.
		contentText.setText(newsData.getContent().replace("<br />", ""));
		Develop.e(this, newsData.getContent());
		// For example, code "N7" caches to the file "N7_2" in newsCacheDir, matching getImage2.
		File cacheFile = new File(A.newsCacheDir, newsData.getCode()
				+ "_2");
		BitmapCache.BitmapOptions options = new BitmapCache.BitmapOptions();
		options.width = 980;
		newsImage.cacheImage(newsData.getImage2(), cacheFile);
		// The listener sizes the view to the downloaded bitmap instead of leaving the image at
		// FILL_PARENT.
		newsImage.setOnCache(new CacheImageView.OnCache() {

			@Override
			public void onCache(File cacheFile, Bitmap bitmap) {
				// scale the image to the layout width, keeping its aspect ratio
				int width = m.intWidth(94);
				float scale = (float)width/(float)bitmap.getWidth();
				int height = (int) (bitmap.getHeight()*scale);
				// These lines overwrite the existing layout params object in place rather than
				// assigning a new one.
				newsImage.getLayoutParams().height = height;
				newsImage.getLayoutParams().width = width;
			}
		});
	}
}

/*
 * Builds one bordered news row in code: a 92-unit square thumbnail, with the date, subject and a
 * short content excerpt stacked below it. Colors are read from A.cache. setNewsData fills the
 * texts and blanks the image. NewsAdapter then supplies the thumbnail through the package-visible
 * newsImage field.
 */
package com.zenbebex.emage.fragment.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;

import myandroid.bitmap.BitmapCache;
import myandroid.layout.RelativeLayout;

public class NewsItem extends RelativeLayout {

	CacheImageView newsImage;
	TextView dateText;
	TextView subjectText;
	TextView contentText;
	RelativeLayout contentLayout;
	RelativeLayout infoLayout;

	public NewsItem(Context context) {
		super(context);

		contentLayout = addView(new RelativeLayout(context), FILL_PARENT, WRAP_CONTENT, CENTER_IN_PARENT);
		GradientDrawable gd = new GradientDrawable();
		// One-pixel border in the banner text color. parseColor throws IllegalArgumentException if
		// the stored string isn't a valid color.
		gd.setStroke(1, Color.parseColor(A.cache.getBannerTextColor()));
		contentLayout.setBackground(gd);
		contentLayout.setPadding(1f);
		setMargin(contentLayout, 3f, 2f, 3f, 2f);

		newsImage = contentLayout.addView(new CacheImageView(context), 92f, 92f);
		newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		infoLayout = contentLayout.addView(new RelativeLayout(context), FILL_PARENT, WRAP_CONTENT, newsImage, BELOW);
		setPadding(infoLayout, 1f);

		dateText = infoLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT);
		dateText.setTextColor(Color.parseColor(A.cache.getBannerBackColor()));

		subjectText = infoLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, dateText, BELOW);
		// Sizes are in raw pixels taken from m.floatWidth, so the user's font scale setting does
		// not change them.
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(6));
		subjectText.setTextColor(Color.parseColor(A.cache.getTitleTextColor()));
		subjectText.setSingleLine();

		// The content box has a fixed 13-unit height, so the excerpt must fit inside it.
		contentText = infoLayout.addView(new TextView(context), FILL_PARENT, 13f, subjectText, BELOW);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(5));
		contentText.setTextColor(Color.parseColor(A.cache.getContentTextColor()));

	}

	public void setNewsData(NewsData newsData) {
		// Every hyphen in the date string is shown as a slash.
		dateText.setText(newsData.getDate().replace("-", "/"));
		subjectText.setText(newsData.getSubject());

		// Only the exact form "<br />" becomes a newline; any other markup stays as text.
		String content = newsData.getContent().replace("<br />", "\n");
		// Content longer than 38 characters is cut to its first 30 plus "..", so 50 characters
		// show as 32. Text of 38 characters or fewer shows whole. The check runs after the break
		// replacement, so each break counts as one character.
		if (content.length() > 38) {
			contentText.setText(content.substring(0, 30) + "..");
		} else {
			contentText.setText(content);
		}

		// Clears the previous record's picture, so a reused row shows no stale thumbnail while the
		// new one loads.
		newsImage.setImageBitmap(null);
		File cache = new File(A.newsCacheDir, newsData.getCode());
		BitmapCache.BitmapOptions options = new BitmapCache.BitmapOptions();
		options.width = 980;
	}

}

/*
 * Builds one HTML page from the image files and loads it into the WebView, each picture at full
 * page width and stacked with no margins. A null list gives an empty page.
 */
package myandroid.widget;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;
import java.util.List;

public class ImageFileWebView extends WebView {
	public ImageFileWebView(Context context) {
		super(context);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setAllowFileAccess(true);
	}

	public void setImageList(List<File> imageList) {
		String viewPortMeta = "<meta name='viewport' content='user-scalable=0'/>";
		String htmlString = "<html><header>" + viewPortMeta + "</header><body style='margin:0;padding:0;'>";
		if (imageList != null)
			for (File image : imageList) {
				htmlString += "<img src=\"file://" + image.getAbsolutePath() + "\" width='100%'/>";
			}
		htmlString += "</body></html>";
		loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
	}
}

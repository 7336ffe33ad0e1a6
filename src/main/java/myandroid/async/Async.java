/*
 * Static entry points that start background jobs for HTTP fetches, downloads, unzipping and
 * deletion, and report back through a callback. Each call stores the callback on the executor for
 * its result type, sets the request on a single shared task object, and queues that task.
 * Executors and tasks are static singletons, so a later call of the same kind replaces the
 * callback and request held from the earlier one. fileUnZip and fileDelete also share one
 * executor.
 */
package myandroid.async;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

import myandroid.async.file.AsyncDelete;
import myandroid.async.file.AsyncUnZip;
import myandroid.async.http.AsyncBitmap;
import myandroid.async.http.AsyncDownload;
import myandroid.async.http.AsyncHtml;
import myandroid.async.http.AsyncHttp;

import myjava.file.FileRequest;
import myjava.file.FileResponse;
import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class Async {

	/**
	 * One executor per result type; each one's Handler is bound to the Looper of the thread that
	 * first loads this class.
	 */
	static AsyncExecutor<HttpResponse<Float>> asyncFloatExecutor = new AsyncExecutor<HttpResponse<Float>>();
	static AsyncExecutor<HttpResponse<String>> asyncStringExecutor = new AsyncExecutor<HttpResponse<String>>();
	static AsyncExecutor<HttpResponse<Bitmap>> asyncBitmapExecutor = new AsyncExecutor<HttpResponse<Bitmap>>();
	static AsyncExecutor<HttpResponse<InputStream>> asyncInputStreamExecutor = new AsyncExecutor<HttpResponse<InputStream>>();
	static AsyncExecutor<FileResponse> asyncFileExecutor = new AsyncExecutor<FileResponse>();

	/**
	 * Reusable task objects; each call sets a new request on one of them before queueing it.
	 */
	static AsyncHttp asyncHttp = new AsyncHttp();
	static AsyncHtml asyncHtml = new AsyncHtml();
	static AsyncBitmap asyncBitmap = new AsyncBitmap();
	static AsyncDownload asyncDownload = new AsyncDownload();
	static AsyncUnZip asyncUnZip = new AsyncUnZip();
	static AsyncDelete asyncDelete = new AsyncDelete();

	public static void httpHtml(HttpRequest request, AsyncCallBack<HttpResponse<String>> asyncCallBack) {
		asyncStringExecutor.setAsyncCallBack(asyncCallBack);
		asyncHtml.setHttpRequest(request);
		asyncStringExecutor.execute(asyncHtml);
	}

	public static void httpBitmap(HttpRequest request, AsyncCallBack<HttpResponse<Bitmap>> asyncCallBack) {
		asyncBitmapExecutor.setAsyncCallBack(asyncCallBack);
		asyncBitmap.setRequest(request);
		asyncBitmapExecutor.execute(asyncBitmap);
	}

	/**
	 * The target file goes to the download task with the request, and results come back typed as
	 * HttpResponse<Float>.
	 */
	public static void httpDownload(HttpRequest request, File file, AsyncCallBack<HttpResponse<Float>> asyncCallBack) {
		asyncFloatExecutor.setAsyncCallBack(asyncCallBack);
		asyncDownload.setHttpRequest(request, file);
		asyncFloatExecutor.execute(asyncDownload);
	}

	/**
	 * Uses the generic HTTP task, whose result is an InputStream rather than text.
	 */
	public static void httpInputStream(HttpRequest request, AsyncCallBack<HttpResponse<InputStream>> asyncCallBack) {
		asyncInputStreamExecutor.setAsyncCallBack(asyncCallBack);
		asyncHttp.setRequest(request);
		asyncInputStreamExecutor.execute(asyncHttp);
	}

	public static void fileUnZip(FileRequest request, AsyncCallBack<FileResponse> asyncCallBack) {
		asyncFileExecutor.setAsyncCallBack(asyncCallBack);
		asyncUnZip.setFileRequest(request);
		asyncFileExecutor.execute(asyncUnZip);
	}

	/**
	 * Shares asyncFileExecutor with fileUnZip, so whichever callback was set last receives the
	 * results of either task.
	 */
	public static void fileDelete(FileRequest request, AsyncCallBack<FileResponse> asyncCallBack) {
		asyncFileExecutor.setAsyncCallBack(asyncCallBack);
		asyncDelete.setFileRequest(request);
		asyncFileExecutor.execute(asyncDelete);
	}

	/**
	 * Acts on the single shared AsyncDownload instance, which is the download queued most
	 * recently.
	 */
	public static void stopHttpDownload() {
		asyncDownload.stop();
	}

}

/*
 * Downloads a URL to a local file unless a file of the same length is already there, then passes
 * the file to an OnGetFile callback. getFile measures the remote size on a new thread and posts a
 * message to this Handler. handleMessage runs on the Handler's looper and either reports the
 * existing file or starts Async.httpDownload and reports once it finishes. An exact byte-length
 * match is the only test that the cached file is current.
 */
package com.zenbebex.emage;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import myandroid.async.Async;
import myandroid.async.AsyncCallBack;
import myandroid.async.AsyncRequest;
import myandroid.async.AsyncResponse;
import myandroid.async.AsyncStatus;

import myjava.http.HttpRequest;
import myjava.http.HttpResponse;

public class FileCache extends Handler {

    public interface OnGetFile {
        public void onGetFile(File file);
    }

    /**
     * Negative what codes for the messages this Handler posts to itself.
     */
    final int WHAT_SAMEFILE = -1;
    final int WHAT_DOWNLOAD = -2;

    @Override
    public void handleMessage(Message msg) {
        final CacheData cacheData = (CacheData) msg.obj;
        switch (msg.what) {
        case WHAT_SAMEFILE:
            // 存在相同的文件
            cacheData.onGetFile.onGetFile(cacheData.file);
            break;
        case WHAT_DOWNLOAD:
            HttpRequest request = new HttpRequest();
            request.setUrl(cacheData.url);
            // Creates any missing parent directories before the download writes the file.
            cacheData.file.getParentFile().mkdirs();

            Async.httpDownload(request, cacheData.file,
                new AsyncCallBack<HttpResponse<Float>>() {

                    @Override
                    public void onResult(AsyncRequest request,
                            AsyncResponse<HttpResponse<Float>> response) {
                        // 下载完成
                        if (response.getStatus() == AsyncStatus.FINISHED) {

                            cacheData.onGetFile.onGetFile(cacheData.file);
                        }

                    }
                });
            break;

        }

    }

    public void getFile(final String url, final File cacheFile,
            final OnGetFile onGetFile) {
        // The size check opens a network connection, so it runs on its own thread, and its result
        // returns through obtainMessage to this Handler.
        new Thread() {

            public void run() {
                CacheData cacheData = new CacheData();
                cacheData.file = cacheFile;
                cacheData.onGetFile = onGetFile;
                cacheData.url = url;
                long urlSize = getUrlSize(url);

                // A missing file has length 0, and getUrlSize gives -1 when the size is unknown,
                // so those cases always download. For example, a 2048-byte file with
                // Content-Length 2048 is reused, while 2047 or -1 downloads again.
                if (cacheFile.exists()
                        && cacheFile.length() == urlSize) {
                    obtainMessage(WHAT_SAMEFILE, cacheData)
                            .sendToTarget();
                } else {
                    obtainMessage(WHAT_DOWNLOAD, cacheData)
                            .sendToTarget();
                }
            };
        }.start();

    }

    /**
     * Carries the URL, callback and target file from the worker thread to handleMessage through
     * msg.obj.
     */
    class CacheData {
        String url;
        OnGetFile onGetFile;
        File file;
    }

    long getUrlSize(String url) {
        long fileSize = -1;
        try {
            URL fileUrl = new URL(url);
            URLConnection conn;

            conn = fileUrl.openConnection();
            conn.connect();
            // getContentLength returns -1 when the length is unknown or too large for an int,
            // which forces a download.
            fileSize = conn.getContentLength();
            // Only HTTP connections are disconnected explicitly.
            if (conn instanceof HttpURLConnection)
                ((HttpURLConnection) conn).disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileSize;
    }

}

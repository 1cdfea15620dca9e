// Stand-in for xUtils 2's HttpUtils (lidroid xutils, not served): real HTTP over HttpURLConnection on a
// background thread, a form or multipart POST and a download to a file, with the callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Each request runs on its own new thread, and onStart, the onLoading updates and then either
 * onSuccess or onFailure are posted to the main looper. Once the HttpHandler is cancelled, any of
 * these callbacks that has not run yet is dropped.
 */
public class HttpUtils {
    private final int timeout;

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpHandler<String> send(final HttpRequest.HttpMethod method, final String url,
                                    final RequestParams params, final RequestCallBack<String> callBack) {
        return start(callBack, new Job<String>() {
            @Override
            public ResponseInfo<String> run(HttpHandler<String> handler, Progress progress) throws Exception {
                HttpURLConnection c = handler.open(url, timeout);
                c.setRequestMethod(method.name());
                if (params != null) {
                    c.setDoOutput(true);
                    params.writeTo(c);
                }
                check(c);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(c.getInputStream(), out, 0, -1, progress);
                return new ResponseInfo<String>(out.toString("UTF-8"));
            }
        });
    }

    /** Downloads url to target; with autoResume an existing file is continued. autoRename is not used. */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callBack) {
        return start(callBack, new Job<File>() {
            @Override
            public ResponseInfo<File> run(HttpHandler<File> handler, Progress progress) throws Exception {
                File file = new File(target);
                long start = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection c = handler.open(url, timeout);
                if (start > 0) {
                    c.setRequestProperty("Range", "bytes=" + start + "-");
                    if (c.getResponseCode() == 416) {
                        return new ResponseInfo<File>(file);
                    }
                }
                int code = check(c);
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                long current = append ? start : 0;
                long length = c.getContentLength();
                long total = length < 0 ? -1 : length + current;
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                OutputStream out = new FileOutputStream(file, append);
                try {
                    copy(c.getInputStream(), out, current, total, progress);
                } finally {
                    out.close();
                }
                return new ResponseInfo<File>(file);
            }
        });
    }

    private interface Job<T> {
        ResponseInfo<T> run(HttpHandler<T> handler, Progress progress) throws Exception;
    }

    private interface Progress {
        void update(long total, long current);
    }

    private static int check(HttpURLConnection c) throws IOException, HttpException {
        int code = c.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code + " " + c.getResponseMessage());
        }
        return code;
    }

    private static void copy(InputStream in, OutputStream out, long current, long total, Progress progress)
            throws IOException {
        try {
            byte[] buf = new byte[8192];
            long last = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                // Progress is told at most every 100 ms, and once at the end.
                if (SystemClock.uptimeMillis() - last > 100) {
                    last = SystemClock.uptimeMillis();
                    progress.update(total, current);
                }
            }
            progress.update(total, current);
        } finally {
            in.close();
        }
    }

    private <T> HttpHandler<T> start(final RequestCallBack<T> callBack, final Job<T> job) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
        final Progress progress = new Progress() {
            @Override
            public void update(final long total, final long current) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handler.isCancelled()) {
                            // isUploading is always false and only response bytes are counted, so
                            // a multipart upload reports no upload progress here, unlike xUtils 2,
                            // which also reports upload progress with isUploading true.
                            callBack.onLoading(total, current, false);
                        }
                    }
                });
            }
        };
        new Thread("xutils-http") {
            @Override
            public void run() {
                ResponseInfo<T> info = null;
                HttpException error = null;
                try {
                    info = job.run(handler, progress);
                } catch (HttpException e) {
                    error = e;
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                final ResponseInfo<T> result = info;
                final HttpException failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler.isCancelled()) {
                            return;
                        }
                        if (failure == null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(failure, String.valueOf(failure.getMessage()));
                        }
                    }
                });
            }
        }.start();
        return handler;
    }
}

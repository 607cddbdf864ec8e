/*
 * Sends requests through one shared OkHttp client and brings every result back through a
 * main-looper Handler. execute hands back the body as text, and executeDownloadFile writes the
 * body to a file, reporting progress before the file. The network work and the reading of the body
 * happen on OkHttp's threads, and only the callback calls are posted. Both paths turn a failed
 * call or a non-2xx status, and for downloads also a write error, into the callback's onError.
 */
package com.milelio.tools.http;

import android.os.Handler;
import android.os.Looper;

import com.milelio.tools.http.callback.FileCallback;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Asynchronous HTTP over OkHttp. Every callback runs on the main looper, as the callers touch
 * views; a reply whose status is not 2xx goes to onError.
 */
public class HttpUtil {

    /**
     * Built lazily in the synchronized getInstance, so all callers share one client and one
     * handler.
     */
    private static HttpUtil instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper whichever thread builds the singleton, so callbacks never run on
     * OkHttp's threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /** Sends the params as the query of a GET. */
    public void execute(HttpMethod method, String url, Map<String, String> params, final StringCallback callback) {
        // HttpUrl.parse gives null for a URL it cannot read, and newBuilder then throws on the
        // caller's thread before any callback.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The builder encodes each key and value, so an & or = inside a value stays part
                // of that value; a null params map sends the URL unchanged.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // A GET takes a null body, and the method sent is the enum constant's name.
        Request request = new Request.Builder().url(builder.build()).method(method.name(), null).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(call, e, callback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A non-2xx reply closes its body and reports an IOException such as "HTTP 404",
                // which OrderNotifyWrapper's onError stores as the message.
                if (!response.isSuccessful()) {
                    response.body().close();
                    postError(call, new IOException("HTTP " + response.code()), callback);
                    return;
                }
                // string() reads and consumes the whole body here on the worker thread, and only
                // the finished text crosses to the main thread.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }
        });
    }

    /** Streams the reply to the callback's file, reporting the share received. */
    public void executeDownloadFile(String url, final FileCallback callback) {
        final Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(call, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        // Thrown inside the try, so a bad status takes the same postError path as
                        // a failed write.
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = save(response, callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    postError(call, e, callback);
                }
            }
        });
    }

    private File save(Response response, final FileCallback callback) throws IOException {
        // contentLength is -1 when the size is unknown, and then every progress report is 0.
        long total = response.body().contentLength();
        File file = callback.getDestFile();
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[2048];
            long sum = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // A 4096-byte body read in two 2048-byte chunks reports 0.5, then 1.0.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                // One post per read, all queued on the same handler before onResponse's post, so
                // the main thread gets every progress call before the file.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(progress);
                    }
                });
            }
        } finally {
            // Both streams are closed whether the copy ends or throws, before the file or the
            // error is posted.
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * There are two overloads because StringCallback and FileCallback share no supertype with
     * onError.
     */
    private void postError(final Call call, final Exception e, final StringCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    private void postError(final Call call, final Exception e, final FileCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}

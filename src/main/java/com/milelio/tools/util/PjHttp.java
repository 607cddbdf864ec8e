/*
 * Wraps the shared HttpUtil client in a single enum instance so callers get plain listener
 * callbacks instead of HttpUtil's callback classes. Downloads go through a FileCallback built with
 * the target folder and file name, whose progress, error and finished-file events are forwarded
 * one to one. Requests go through a StringCallback whose body is handed straight to the listener.
 */
package com.milelio.tools.util;

import com.squareup.okhttp.Call;
import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.FileCallback;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;

import java.io.File;
import java.util.Map;

public enum PjHttp {
    INSTANCE;


    public interface IDownLoadFileCallback {
        void downLoading(float progress);

        void result(File file);

        void downError(String message);
    }


    /**
     * Errors reach the listener only through downError with the exception message, and result is
     * called only from onResponse.
     */
    public void downLoadFile(String url, String destFileDir, String destFileName, final IDownLoadFileCallback listener) {
        HttpUtil.getInstance().executeDownloadFile(url, new FileCallback(destFileDir, destFileName) {

            @Override
            public void inProgress(float progress) {
                listener.downLoading(progress);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.downError(e.getMessage());
                // After the listener is told, the base FileCallback still runs its own error
                // handling.
                super.onError(call, e);
            }

            @Override
            public void onResponse(File response) {
                listener.result(response);
            }
        });
    }


    public interface IRequestCallback {
        void result(String response);
    }


    public void sendRequest(HttpMethod method, String url, Map<String, String> param, final IRequestCallback listener) {
        try {
            HttpUtil.getInstance().execute(method, url, param, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    listener.result(response);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the call goes to result as well, carrying its
            // message instead of a response body.
            listener.result(e.getMessage());
        }
    }

}

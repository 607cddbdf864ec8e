package com.milelio.tools.http.callback;

import com.milelio.tools.util.PjLog;
import com.squareup.okhttp.Call;

/** Receives a request's reply body as text on the main thread. */
public abstract class StringCallback {

    public abstract void onResponse(String response);

    public void onError(Call call, Exception e) {
        PjLog.e("request failed: " + e);
    }
}

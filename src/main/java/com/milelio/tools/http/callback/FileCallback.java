package com.milelio.tools.http.callback;

import com.milelio.tools.util.PjLog;
import com.squareup.okhttp.Call;

import java.io.File;

/** Receives a download, saved as destFileDir/destFileName, on the main thread. */
public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    /** Share of the file received so far, from 0 to 1. */
    public void inProgress(float progress) {
    }

    public abstract void onResponse(File response);

    public void onError(Call call, Exception e) {
        PjLog.e("download failed: " + e);
    }
}

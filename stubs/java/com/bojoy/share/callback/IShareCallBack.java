package com.bojoy.share.callback;

/** Stand-in for the share SDK's callback. */
public interface IShareCallBack {
    void onComplete(String msg);

    void onError(String msg);

    void onCancel();
}

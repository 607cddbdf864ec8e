/*
 * A share is only logged, then reported complete at once, with the type's name, to the callback
 * kept from init.
 */
package com.bojoy.share;

import android.app.Activity;
import android.util.Log;

import com.bojoy.share.callback.IShareCallBack;
import com.bojoy.share.info.ShareInfo;
import com.bojoy.share.utils.BojoyShareType;

/** Stand-in for the share SDK, which is not rebuilt: a share is logged and reported complete. */
public class BojoyShare {
    private static final String TAG = "BojoyShare";
    private static final BojoyShare sDefault = new BojoyShare();
    private IShareCallBack callBack;

    public static BojoyShare getdefault() {
        return sDefault;
    }

    public void init(Activity activity, ShareInfo info, IShareCallBack callBack) {
        this.callBack = callBack;
        Log.i(TAG, "init " + info);
    }

    public void share(String title, String msg, String url, String imageUrl, BojoyShareType type) {
        Log.i(TAG, "share " + type + " title=" + title + " msg=" + msg + " url=" + url + " image=" + imageUrl);
        callBack.onComplete(type.name());
    }
}

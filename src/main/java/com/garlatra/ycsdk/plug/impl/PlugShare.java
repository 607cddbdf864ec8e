/*
 * Shares content through the BojoyShare library, reading its settings from the ycsdk_share asset
 * on every call. If the parsed config is empty, the caller gets an error at once. Otherwise it
 * initialises BojoyShare with QQ and WeChat app ids and a callback that relays results to the
 * caller's IShareCallback. It then chooses the share type from which of url and imageUrl are
 * non-blank.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.bojoy.share.BojoyShare;
import com.bojoy.share.callback.IShareCallBack;
import com.bojoy.share.info.ShareInfo;
import com.bojoy.share.utils.BojoyShareType;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;

import java.util.Map;

public class PlugShare extends YCSDKPlugProxy {

    /**
     * The bridge callback reads this field when the library reports. A second shareData before the
     * first result arrives sends that result to the newer callback.
     */
    private IShareCallback shareListener;
    private static final String TAG = PlugShare.class.getSimpleName();

    public PlugShare(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy, Map<String, String> map) {
        super(activity, user, role, proxy, map);
    }

    @Override
    public void shareData(String title, String message, String url, String imageUrl, IShareCallback shareCallback) {
        this.shareListener = shareCallback;

        String json = YCUtil.getAssetsFiel("ycsdk_share");
        // This local map shadows the inherited metadata map, so app ids come from the asset JSON,
        // not from app metadata.
        Map<String, String> map = YCUtil.getJsonStringToMap(json);

        // With an empty config, this logs and reports a share error.
        if (map.size()==0){
            YCLog.d(TAG, "YC_配置信息读取错误,请检查assets文件夹下 ycsdk_share配置文件");
            shareListener.shareError("配置信息读取错误");
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setFlag(0);
            shareInfo.setQqAppid(map.get("QQAPPID"));
            shareInfo.setWxAppid(map.get("WXAPPID"));

            // Runs on every shareData call, so each share registers a fresh bridge callback.
            BojoyShare.getdefault().init(activity, shareInfo, new IShareCallBack() {
                public void onComplete(String msg) {
                    YCLog.d(TAG,"YC_share successed");
                    shareListener.shareSuccess();
                }

                public void onError(String msg) {
                    YCLog.d(TAG,"YC_share failed");
                    shareListener.shareError(msg);
                }

                // A cancel reaches the caller as shareError with the message "取消分享", not as a
                // separate outcome.
                public void onCancel() {
                    YCLog.d(TAG,"YC_share cancel");
                    shareListener.shareError("取消分享");
                }

            });

            try {
                // Blank means null or only whitespace after trim. Example: url "  " with imageUrl
                // "a.png" gives share_images; both null gives share_message.
                if(url!=null && !url.trim().isEmpty() ){
                    BojoyShare.getdefault().share(title, message, url, imageUrl, BojoyShareType.share_html);
                } else if(imageUrl!=null && !imageUrl.trim().isEmpty()){
                    BojoyShare.getdefault().share(title, message, url, imageUrl, BojoyShareType.share_images);
                } else {
                    BojoyShare.getdefault().share(title, message, url, imageUrl, BojoyShareType.share_message);
                }
            } catch (Exception e){
                // Covers only the share calls, not init above; the exception's own message is
                // dropped.
                shareListener.shareError("系统错误");
            }
        }



    }
}

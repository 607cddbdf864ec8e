/*
 * Connects the StatService analytics library to SDK events. init reads channel, id and key from
 * the metadata map, applies them to StatConfig with debug mode on, and starts the service. login
 * and register send the library's login and registration events. Pause and resume are forwarded so
 * the library can track sessions.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.sunteng.statservice.StatConfig;
import com.sunteng.statservice.StatService;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.util.YCLog;

import java.util.Map;

public class PlugDmp extends YCSDKPlugProxy {

    private final String TAG = PlugDmp.class.getSimpleName();

    public PlugDmp(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy, Map<String, String> map) {
        super(activity, user, role, proxy, map);
    }

    @Override
    public void init() {
        // Each key must be in the metadata map. A missing one gives null and toString throws,
        // which also stops the init broadcast for plugins after this one.
        String dmpkey = map.get("tracking_dmp_channel").toString();
        String appid = map.get("tracking_dmp_id").toString();
        String appkey = map.get("tracking_dmp_key").toString();
        YCLog.d(TAG, "YC_dmp init and dmpkey:" + dmpkey + "\n appid:" + appid + " \n appkey:" + appkey);
        StatConfig.setInstallChannel(dmpkey);
        StatConfig.setCustomorId(appid);
        // Debug mode is turned on for every build.
        StatConfig.setDebugEnable(true);
        StatConfig.setAppKey(appkey);
        StatService.startStatService(activity);
    }

    @Override
    public void login() {
        YCLog.d(TAG, "YC_dmp login");
        StatService.trackLoginEvent(activity);
    }

    @Override
    public void onPause() {
        StatService.onPause(activity);
        // The base method is empty; the library call above is the only effect.
        super.onPause();
    }

    @Override
    public void onResume() {
        StatService.onResume(activity);
        super.onResume();
    }

    @Override
    public void register() {
        YCLog.d(TAG, "YC_dmp register");
        StatService.trackRegistEvent(activity);
    }
}

/*
 * Reports to AdWordsConversionReporter from metadata values. init and login only write log lines;
 * register sends one conversion report. Added by YCSDKPlug only when the reporter class is found.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.util.YCLog;

import java.util.Map;

public class PlugGoogel extends YCSDKPlugProxy {

    private final String TAG = PlugGoogel.class.getSimpleName();

    public PlugGoogel(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy, Map<String, String> map) {
        super(activity, user, role, proxy, map);
    }

    @Override
    public void init() {
        // All three keys must be in the metadata map; a missing one makes toString throw
        // NullPointerException, and init broadcast stops there.
        YCLog.d(TAG, "YC_googel init id:" + map.get("tracking_googel_id").toString()
                + " code:" + map.get("tracking_googel_code").toString()
                + " cash:" + map.get("tracking_googel_cash").toString());
    }

    @Override
    public void login() {
        YCLog.d(TAG, "YC_googel login");
    }

    @Override
    public void register() {
        YCLog.d(TAG, "YC_googel register");
        // Sent on register only, using the application context and the same three map values that
        // init logs.
        AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(),
                map.get("tracking_googel_id").toString(),
                map.get("tracking_googel_code").toString(), map.get("tracking_googel_cash").toString(), true);
    }

}

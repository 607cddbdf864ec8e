/*
 * Every call here only writes its name and arguments to the log under this tag; nothing is sent,
 * unlike AppsFlyer's SDK, which reports these to its servers.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Stand-in for AppsFlyer's tracking SDK, which is not rebuilt: each call is logged with its values. */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    /**
     * A random UUID is made once per process, so the UID changes on every run.
     */
    private final String uid = UUID.randomUUID().toString();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    private void log(String call) {
        Log.i(TAG, call);
    }

    public void sendDeepLinkData(Activity activity) {
        log("sendDeepLinkData");
    }

    public void setDebugLog(boolean debug) {
        log("setDebugLog " + debug);
    }

    public void startTracking(Application application, String devKey) {
        log("startTracking " + devKey);
    }

    public void setCustomerUserId(String userId) {
        log("setCustomerUserId " + userId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        log("trackEvent " + eventName + " " + (eventValues == null ? null : new TreeMap<String, Object>(eventValues)));
    }

    public void setImeiData(String imei) {
        log("setImeiData " + imei);
    }

    public void setAndroidIdData(String androidId) {
        log("setAndroidIdData " + androidId);
    }

    public void setCollectIMEI(boolean collect) {
        log("setCollectIMEI " + collect);
    }

    public void setCollectAndroidID(boolean collect) {
        log("setCollectAndroidID " + collect);
    }

    public void setCurrencyCode(String currencyCode) {
        log("setCurrencyCode " + currencyCode);
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setUserEmails(AppsFlyerProperties.EmailsCryptType cryptType, String... emails) {
        log("setUserEmails " + cryptType + " " + Arrays.toString(emails));
    }

    public void setDeviceTrackingDisabled(boolean disabled) {
        log("setDeviceTrackingDisabled " + disabled);
    }

    public void reportTrackSession(Context context) {
        log("reportTrackSession");
    }

    public void sendPushNotificationData(Activity activity) {
        log("sendPushNotificationData");
    }

    public void updateServerUninstallToken(Context context, String token) {
        log("updateServerUninstallToken " + token);
    }
}

/*
 * Bridges a plugin-style ad-tracking interface to the AppsFlyer SDK singleton. The constructor
 * reads the developer parameter table from PluginHelper and posts a main-thread task that starts
 * tracking. After that, login, purchase and custom events are forwarded as AppsFlyer events using
 * the stored Activity. Each tracked call and each extra setter logs itself through LogD first,
 * then passes straight through to AppsFlyerLib.getInstance(). Callers can check
 * isFunctionSupported by method name before calling an optional method such as setImeiData.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class AdTrackingAppsFlyer implements InterfaceAdTracking {
    private static final String LOG_TAG = "AdTrackingAppsFlyer";

    private static final String PLUGIN_VERSION = "2.0.7_4.7.4";
    private static final String SDK_VERSION = "4.7.4";
    /**
     * Activity used as the context for every SDK call, and whose Application is passed when
     * tracking starts.
     */
    private Activity mActivity = null;
    private static boolean isDebug = false;

    public AdTrackingAppsFlyer(Context context) {
        // The given Context must be an Activity; any other Context throws ClassCastException here,
        // before configuration starts.
        mActivity = (Activity) context;
        configDeveloperInfo(PluginHelper.getParamsInfo());
    }

    private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
        // only the keys are logged, the table holds the dev key
        LogD("configDeveloperInfo(" + cpInfo.keySet().toString() + ")invoked!");
        // SDK setup goes through PluginWrapper.runOnMainThread, so startTracking happens inside
        // that task rather than in the constructor body.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String devKey = cpInfo.get("AppsFlyerATDevKey");
                String deep = cpInfo.get("AppsFlyerSendDeepLinkData");
                // Tracking starts only when both AppsFlyerATDevKey and AppsFlyerSendDeepLinkData
                // are present; if either key is missing, it is logged and nothing else happens.
                if(devKey == null) {
                    LogD("Dev_Key is null");
                }else if(deep == null) {
                    LogD("SendDeepLinkData is null");
                } else {
                    // Deep-link data is sent for "true" in any letter case, such as "TRUE"; any
                    // other value skips it, but tracking still starts.
                    if (deep.equalsIgnoreCase("true")) {
                        AppsFlyerLib.getInstance().sendDeepLinkData(mActivity);
                    }
                    // Debug logging is set before startTracking, so the start itself follows the
                    // current debug mode.
                    AppsFlyerLib.getInstance().setDebugLog(PluginHelper.getDebugModeStatus());
                    AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), devKey);
                }
            }
        });
    }

    /**
     * If the debug logger throws, the failure goes to LogE instead of reaching the caller.
     */
    protected void LogD(String msg) {
        try {
            PluginHelper.LogD(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error", e);
        }
    }

    protected void LogE(String msg, Exception e) {
        if (e == null) {
            PluginHelper.LogE(LOG_TAG, msg);
        } else {
            PluginHelper.LogE(LOG_TAG, msg, e);
        }
    }

    @Override
    public void onRegister(String userId) {
        LogD("onRegister(" + userId + ") invoked!");
        // Sets the AppsFlyer customer user id in the SDK; no event is sent here.
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    @Override
    public void onLogin(Hashtable<String, String> userInfo) {
        LogD("onLogin(" + userInfo.toString() + ") invoked!");
        try {
            String userId = userInfo.get("User_Id");
            if(userId == null) {
                LogD("onLogin :User_Id  is null");
            } else {
                // Only User_Id is read and other entries are ignored. For example,
                // {"User_Id":"42"} sends af_login with af_customer_user_id "42".
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_customer_user_id", userId);
                AppsFlyerLib.getInstance().trackEvent(mActivity, "af_login", eventValue);
            }
        } catch (Exception e) {
            LogE("onLogin error", e);
        }
    }

    @Override
    public void onPay(Hashtable<String, String> productInfo) {
        LogD("onPay(" + productInfo.toString() + ") invoked!");
        try {
            String userId = productInfo.get("User_Id");
            String orderId = productInfo.get("Order_Id");
            String currencyAmount = productInfo.get("Currency_Amount");
            String currencyTpye = productInfo.get("Currency_Type");

            // The four keys are checked in this order and only the first missing one is logged; no
            // event is sent unless all four are present.
            if(userId == null) {
                LogD("onPay :User_Id  is null");
            } else if(orderId == null) {
                LogD("onPay :Order_Id  is null");
            } else if(currencyAmount == null) {
                LogD("onPay :Currency_Amount  is null");
            } else if(currencyTpye == null) {
                LogD("onPay :Currency_Type  is null");
            } else {
                // Values stay strings. For example,
                // {"Currency_Amount":"4.99","Currency_Type":"USD","Order_Id":"A1","User_Id":"42"}
                // sends af_purchase with af_revenue "4.99", af_currency "USD" and af_content_id
                // "A1".
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_currency", currencyTpye);
                eventValue.put("af_revenue", currencyAmount);
                eventValue.put("af_content_id", orderId);
                eventValue.put("af_customer_user_id", userId);
                AppsFlyerLib.getInstance().trackEvent(mActivity, "af_purchase", eventValue);
            }
        } catch (Exception e) {
            LogE("onPay error", e);
        }
    }

    @Override
    public void trackEvent(String eventId) {
        LogD("trackEvent(" + eventId + ") invoked!");
        // Sends the event with no value map.
        AppsFlyerLib.getInstance().trackEvent(mActivity, eventId, null);
    }

    @Override
    public void trackEvent(String eventId, Hashtable<String, String> params) {
        LogD("trackEvent(" + eventId + "," + params.toString() + ") invoked!");
        // Copies every entry of params into a map of Object values with keys and string values
        // unchanged, because the SDK call takes a Map<String, Object>.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        Iterator<String> itr = params.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            String value = params.get(key);
            eventValue.put(key,value);
        }
        AppsFlyerLib.getInstance().trackEvent(mActivity, eventId, eventValue);
    }

    @Override
    public boolean isFunctionSupported(String functionName) {
        LogD("isFunctionSupported(" + functionName + ")invoked!");
        boolean ret = false;
        // Matches on the name alone among all public methods, including inherited ones. Any
        // overload, or a name such as toString from Object, therefore also returns true.
        Method[] methods = AdTrackingAppsFlyer.class.getMethods();
        for (int i = 0; i < methods.length; ++i) {
            if (methods[i].getName().equals(functionName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public void setImeiData(String aImei) {
        LogD("setImeiData(" + aImei + ") invoked!");
        AppsFlyerLib.getInstance().setImeiData(aImei);
    }

    public void setAndroidIdData(String aAndroidId) {
        LogD("setAndroidIdData(" + aAndroidId + ") invoked!");
        AppsFlyerLib.getInstance().setAndroidIdData(aAndroidId);
    }

    public void setCollectIMEI(boolean isCollect) {
        LogD("setCollectIMEI(" + isCollect + ") invoked!");
        AppsFlyerLib.getInstance().setCollectIMEI(isCollect);
    }

    public void setCollectAndroidID(boolean isCollect) {
        LogD("setCollectAndroidID(" + isCollect + ") invoked!");
        AppsFlyerLib.getInstance().setCollectAndroidID(isCollect);
    }

    public void setCurrencyCode(String currencyCode) {
        LogD("setCurrencyCode(" + currencyCode + ") invoked!");
        AppsFlyerLib.getInstance().setCurrencyCode(currencyCode);
    }

    public String getAppsFlyerUID() {
        LogD("getAppsFlyerUID() invoked!");
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
    }

    public void setUserEmails(String aEmail) {
        LogD("setUserEmails(" + aEmail + ") invoked!");
        AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.MD5, aEmail);
    }

    public void setDeviceTrackingDisabled(boolean isDisabled) {
        LogD("setDeviceTrackingDisabled(" + isDisabled + ") invoked!");
        AppsFlyerLib.getInstance().setDeviceTrackingDisabled(isDisabled);
    }

    public void reportTrackSession() {
        LogD("reportTrackSession() invoked!");
        AppsFlyerLib.getInstance().reportTrackSession(mActivity);
    }

    public void sendPushNotificationData() {
        LogD("sendPushNotificationData() invoked!");
        AppsFlyerLib.getInstance().sendPushNotificationData(mActivity);
    }

    public void updateServerUninstallToken(String refreshedToken) {
        LogD("updateServerUninstallToken(" + refreshedToken + ") invoked!");
        AppsFlyerLib.getInstance().updateServerUninstallToken(mActivity, refreshedToken);
    }
}

/*
 * Forwards ad-tracking calls to the Facebook App Events logger. The constructor reads the debug
 * flag and the developer parameter table, then posts a main-thread task. That task initialises the
 * SDK through FacebookWrapper, activates app-event logging for the configured application id and
 * creates the AppEventsLogger. Purchases and custom events go through that logger, while
 * registration and login are only logged as unsupported. The logger field is set only inside that
 * task, so event calls depend on the task having run first.
 */
package com.elravik.framework;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Hashtable;
import java.util.Iterator;

public class AdTrackingFacebook implements InterfaceAdTracking {
    private static final String LOG_TAG = "AdTrackingFacebook";
    private static final String PLUGIN_VERSION = "2.0.8_4.25.0";
    private static final String SDK_VERSION = "4.25.0";
    private static final String PLUGIN_ID = "188";
    private Context mContext = null;
    /**
     * Set to this object and handed to FacebookWrapper.initSDK as the tracking adapter.
     */
    private InterfaceAdTracking mAdapter = null;
    private boolean mDebug = false;
    /**
     * Stays null until the configuration task runs; trackEvent and onPay call it directly.
     */
    private AppEventsLogger mLogger = null;
    private String mApplicationId = null;

    public AdTrackingFacebook(Context context) {
        mContext = context;
        mAdapter = this;
        this.mDebug = PluginHelper.getDebugModeStatus();
        configDeveloperInfo(PluginHelper.getParamsInfo());
    }

    private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
        LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The application id comes from the com.facebook.sdk.ApplicationId parameter and
                // is null when that key is absent; it is still passed to activateApp.
                mApplicationId = cpInfo.get("com.facebook.sdk.ApplicationId");
                // Callback for initSDK whose success and failure methods do nothing, so the init
                // result does not change any of the steps that follow.
                ILoginCallback listener = new ILoginCallback() {
                    @Override
                    public void onSuccessed(int ret, String msg) {}
                    @Override
                    public void onFailed(int ret, String msg) {}
                };
                boolean ret = FacebookWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, listener);
                if(!ret) {
                }
                // Reads the debug flag from PluginHelper again at this point rather than using the
                // mDebug copy taken in the constructor.
                if(PluginHelper.getDebugModeStatus()) {
                    FacebookSdk.setIsDebugEnabled(true);
                    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                }
                // Activation uses the application context, while the logger is built from the
                // original context.
                AppEventsLogger.activateApp(mContext.getApplicationContext(), mApplicationId);
                mLogger = AppEventsLogger.newLogger(mContext);
            }
        });
    }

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
    public void onRegister(String accountID) {
        LogD("onRegister(" + accountID + ") invoked!");
        LogD("Facebook no support onRegister");
    }

    @Override
    public void onLogin(Hashtable<String, String> userInfo) {
        LogD("onLogin(" + userInfo.toString() + ") invoked!");
        LogD("Facebook no support onLogin");
    }

    @Override
    public void onPay(Hashtable<String, String> productInfo) {
        LogD("onPay(" + productInfo.toString() + ") invoked!");
        try {
            String orderId = productInfo.get("Order_Id");
            String currencyAmount = productInfo.get("Currency_Amount");
            String currencyTpye = productInfo.get("Currency_Type");
            String paymentType = productInfo.get("Payment_Type");
            String productName = productInfo.get("Product_Name");
            String virtualCurrencyAmount = productInfo.get("Virtual_Currency_Amount");

            // Order_Id, Currency_Amount, Currency_Type and Payment_Type are required and checked
            // in this order. Product_Name and Virtual_Currency_Amount are optional and can be put
            // into the bundle as null.
            if(orderId == null) {
                LogD("onPay :Order_Id  is null");
            } else if(currencyAmount == null) {
                LogD("onPay :Currency_Amount  is null");
            } else if(currencyTpye == null) {
                LogD("onPay :Currency_Type  is null");
            } else if(paymentType == null) {
                LogD("onPay :Payment_Type  is null");
            } else {
                Bundle parameters = new Bundle();
                parameters.putString("Order_Id", orderId);
                parameters.putString("Payment_Type", paymentType);
                parameters.putString("Virtual_Currency_Amount", virtualCurrencyAmount);
                parameters.putString("Product_Name", productName);
                // Currency_Amount must parse as a decimal number, and Currency_Type must be an ISO
                // 4217 code such as "USD". Otherwise the exception is logged and no purchase is
                // sent. For example, "10" becomes 10 and "9.99" becomes 9.99.
                mLogger.logPurchase(new BigDecimal(currencyAmount), Currency.getInstance(currencyTpye), parameters);
            }
        } catch (Exception e) {
            LogE("onPay error", e);
        }
    }

    @Override
    public void trackEvent(String eventId) {
        LogD("trackEvent(" + eventId + ") invoked!");
        mLogger.logEvent(eventId);
    }

    @Override
    public void trackEvent(String eventId, Hashtable<String, String> params) {
        LogD("trackEvent(" + eventId + "," + params.toString() + ") invoked!");
        // Stays 0 unless params has a valueToSum entry.
        double valueToSum = 0;
        Bundle parameters = new Bundle();
        Iterator<String> itr = params.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();
            String value = params.get(key);

            if(key.equals("valueToSum")) {
                // The value is parsed as a float and then widened, so "2.5" gives exactly 2.5 but
                // "0.1" gives about 0.10000000149. A non-numeric value throws
                // NumberFormatException out of this method, because nothing here catches it.
                valueToSum = Float.parseFloat(value);
            }
            // The valueToSum entry is also kept as an ordinary string parameter in the bundle.
            parameters.putString(key,value);
        }
        mLogger.logEvent(eventId, valueToSum, parameters);
    }

    @Override
    public boolean isFunctionSupported(String functionName) {
        LogD("isFunctionSupported(" + functionName + ")invoked!");
        boolean ret = false;
        // Uses the runtime class, so public methods of a subclass count too. Matching is by name
        // among all public methods, including those inherited from Object.
        Method[] methods = this.getClass().getMethods();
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
}

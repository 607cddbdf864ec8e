/*
 * Wraps AdWordsConversionReporter behind a single instance whose calls are gated by a flag.
 * setParams stores the activity and map. It enables tracking when tracking_googel_id is present
 * and the reporter class is found. While enabled, init and login only log, and register sends one
 * conversion report. With the flag false, every method does nothing.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;

import java.util.Map;

public class GoogelTracking
{
    private static GoogelTracking _instance;
    private static final String TAG = GoogelTracking.class.getSimpleName();

    private Activity activity;
    private Map<String, String> map;
    private boolean isGoogleTracking = false;

    private GoogelTracking()
    {
        YCLog.d(TAG, "YC_googel track create");
    }

    public static GoogelTracking getInstance()
    {
        if (_instance == null)
        {
            _instance = new GoogelTracking();
        }

        return _instance;
    }

    public void init()
    {
        if (isGoogleTracking)
        {
            // Only the id is checked in setParams. If tracking_googel_code or tracking_googel_cash
            // is absent, this toString throws NullPointerException.
            YCLog.d(TAG, "YC_googel track init id:" + map.get("tracking_googel_id").toString()
                    + " code:" + map.get("tracking_googel_code").toString()
                    + " cash:" + map.get("tracking_googel_cash").toString());
        }
    }

    public void login()
    {
        if (isGoogleTracking)
        {
            YCLog.d(TAG, "YC_googel track login");
        }
    }

    public void register()
    {
        if (isGoogleTracking)
        {
            // Uses the application context rather than the activity. The id, code and cash values
            // come from the map stored by setParams.
            AdWordsConversionReporter.reportWithConversionId(activity.getApplicationContext(),
                    map.get("tracking_googel_id").toString(),
                    map.get("tracking_googel_code").toString(),
                    map.get("tracking_googel_cash").toString(), true);
            YCLog.d(TAG, "YC_googel track register");
        }
    }

    public void setParams(Activity activity, Map<String, String> map)
    {
        this.activity = activity;
        this.map = map;

        String googelId = map.get("tracking_googel_id");
        if (googelId != null && YCUtil.isFoundClass("com.google.ads.conversiontracking.AdWordsConversionReporter"))
        {
            // Set only here; a later setParams without the id leaves it true.
            isGoogleTracking = true;
        }
    }
}

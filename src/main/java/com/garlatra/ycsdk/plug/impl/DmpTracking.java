/*
 * Wraps the StatService tracking library behind a single instance whose calls are gated by a flag.
 * setParams stores the activity and metadata map. It turns tracking on only when the map has
 * tracking_dmp_id and the StatConfig class is found. init, login and register do nothing while the
 * flag is false, so setParams must be called first for them to act.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.sunteng.statservice.StatConfig;
import com.sunteng.statservice.StatService;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;

import java.util.Map;

public class DmpTracking
{
    private static DmpTracking _instance;
    private final String TAG = DmpTracking.class.getSimpleName();

    private Activity activity;
    private Map<String, String> map;

    /**
     * Starts false; setParams only ever sets it to true, never back to false.
     */
    private boolean isDmpTracking = false;

    private DmpTracking()
    {
        YCLog.d(TAG, "YC_dmp track create");
    }

    public static DmpTracking getInstance()
    {
        if(_instance == null)
        {
            _instance = new DmpTracking();
        }

        return _instance;
    }

    public void init()
    {
        if(isDmpTracking)
        {
            YCLog.d(TAG, "YC_dmp track init");
            // setParams checks only tracking_dmp_id. If tracking_dmp_channel or tracking_dmp_key
            // is absent, map.get returns null and toString throws NullPointerException before the
            // service starts.
            StatConfig.setInstallChannel(map.get("tracking_dmp_channel").toString());
            StatConfig.setCustomorId(map.get("tracking_dmp_id").toString());
            StatConfig.setDebugEnable(true);
            StatConfig.setAppKey(map.get("tracking_dmp_key").toString());
            // Runs after all StatConfig setters, so the service starts with the channel, id and
            // key applied.
            StatService.startStatService(activity);
        }
    }

    public void login()
    {
        if(isDmpTracking)
        {
            YCLog.d(TAG, "YC_dmp login");
            StatService.trackLoginEvent(activity);
        }
    }

    public void register()
    {
        if(isDmpTracking)
        {
            YCLog.d(TAG, "YC_dmp track register");
            StatService.trackRegistEvent(activity);
        }
    }

    public void setParams(Activity activity, Map<String, String> map)
    {
        this.activity = activity;
        this.map = map;

        String dmpId = map.get("tracking_dmp_id");
        if(dmpId != null && YCUtil.isFoundClass("com.sunteng.statservice.StatConfig"))
        {
            isDmpTracking = true;
        }
        YCLog.d(TAG, "YC_dmp track id is: " + dmpId);
    }
}

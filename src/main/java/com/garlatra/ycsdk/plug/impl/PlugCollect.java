/*
 * Forwards SDK lifecycle events to the Collect singleton, passing user, role and SDK version
 * values read at call time. init obtains and initialises Collect, reports activation at once, then
 * reports start from a background thread three seconds later. login, register and sdkLogin use the
 * collect field set in init, so init must run first. Pause, resume, destroy and share are
 * inherited no-ops.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.plug.impl.collect.Collect;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;

import java.util.Map;

public class PlugCollect extends YCSDKPlugProxy {

    private final String TAG = PlugCollect.class.getSimpleName();
    private Collect collect;

    public PlugCollect(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy, Map<String, String> map) {
        super(activity, user, role, proxy, map);
    }

    private void activateCollect() {
        // Passes the ad code, the app version name, the app id, the channel code and the SDK
        // version, in that order.
        collect.activateApplication(user.getYcAdcode(), YCUtil.AppUtil.getVersionName(), user.getYcAppid(), user.getYcChannelCode(), proxy.getSDKVersion());
        YCLog.d(TAG, "YC_collect activated");
    }

    private void startCollect() {
        // Runs on the background thread started by init, not on the caller's thread.
        collect.startApplication(proxy.getSDKVersion(), user.getUid());
        YCLog.d(TAG, "YC_collect started");
    }

    @Override
    public void init() {
        YCLog.d(TAG, "YC_collect init");
        collect = Collect.getInstance();
        collect.init(activity);
        activateCollect();
        // Sleeping 3000 ms before startCollect places the start report after the activation
        // report. If the thread is interrupted during the sleep, the start report is skipped and
        // only a stack trace is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    startCollect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void login() {
        // Role values are read from the shared role object when login fires, so they reflect
        // whatever it holds at that moment.
        collect.loginApplication(user.getUid(), "8", role.getServerId() , role.getRoleId(), role.getRoleName(), role.getUnionName(), role.getUnionId(), role.getRoleLevel(), proxy.getSDKVersion(), role.getRoleProfession());
        YCLog.d(TAG, "YC_collect logined and enter game");
    }

    @Override
    public void register() {
        collect.registerApplication(user.getUid(), role.getRoleId(), proxy.getSDKVersion(), role.getServerId());
        YCLog.d("PlugCollect", "registed");
    }

    @Override
    public void sdkLogin() {
        collect.sdkLogin(proxy.getSDKVersion(), "0", user.getUid());
        YCLog.d(TAG, "YC_collect sdk login and login type is: 0");
    }

}

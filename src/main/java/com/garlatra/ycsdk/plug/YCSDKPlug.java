/*
 * Fans SDK lifecycle events out to a list of optional plugins chosen at startup. init reads a
 * comma-separated list of names from the ycsdk_pulg asset. For each name it knows whose backing
 * library class is present, it builds one YCSDKPlugProxy subclass, then calls init on each. Every
 * other public method maps to one index constant, and pulgDoSomething forwards the matching call
 * to each plugin in list order. proxyList is only created in init, so init must run before any
 * other method.
 */
package com.garlatra.ycsdk.plug;

import android.app.Activity;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.impl.PlugCollect;
import com.garlatra.ycsdk.plug.impl.PlugDmp;
import com.garlatra.ycsdk.plug.impl.PlugGoogel;
import com.garlatra.ycsdk.plug.impl.PlugShare;
import com.garlatra.ycsdk.plug.impl.PlugXg;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;

import java.util.ArrayList;
import java.util.Map;

public class YCSDKPlug {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static YCSDKPlug _instance;

    /**
     * Plugins in the order init added them; replaced by a new list on each init call.
     */
    private ArrayList<YCSDKPlugProxy> proxyList;

    private static final String TAG = YCSDKPlug.class.getSimpleName();

    /**
     * Command codes for pulgDoSomething; each selects one YCSDKPlugProxy method to broadcast.
     */
    private final int pulg_init = 0;
    private final int pulg_game_login = 1;
    private final int pulg_sdk_login = 2;
    private final int pulg_create_role = 3;
    private final int pulg_pause = 4;
    private final int pulg_resume = 5;
    private final int pulg_destory = 6;
    private final int pulg_share = 7;

    /**
     * Arguments of the latest shareData call, held in fields so pulgDoSomething can pass the same
     * values to every plugin's shareData.
     */
    private String title = "";
    private String msg = "";
    private String url = "";
    private String imgUrl = "";
    private IShareCallback callback;

    /**
     * Result of the latest class lookup in init; each plugin name's check overwrites it.
     */
    private boolean isClass = false;

    private YCSDKPlug() {
    }

    public static YCSDKPlug getInstance() {
        if (_instance == null) {
            _instance = new YCSDKPlug();
        }
        return _instance;
    }

    /**
     * The switch sits inside the loop, so an empty list makes no calls and an unknown index does
     * nothing. A plugin that throws stops the loop, so plugins after it in the list get no call.
     */
    private void pulgDoSomething(int index) {

        for (int i = 0; i < proxyList.size(); i++) {
            switch (index) {
                case pulg_init:
                    proxyList.get(i).init();
                    break;
                case pulg_game_login:
                    proxyList.get(i).login();
                    break;
                case pulg_sdk_login:
                    proxyList.get(i).sdkLogin();
                    break;
                case pulg_create_role:
                    proxyList.get(i).register();
                    break;
                case pulg_pause:
                    proxyList.get(i).onPause();
                    break;
                case pulg_resume:
                    proxyList.get(i).onResume();
                    break;
                case pulg_destory:
                    proxyList.get(i).destory();
                    break;
                case pulg_share:
                    proxyList.get(i).shareData(title, msg, url, imgUrl, callback);
                    break;
                default:
                    break;
            }
        }
    }

    public void destory() {
        pulgDoSomething(pulg_destory);
    }

    /**
     * The order of the if blocks fixes plugin order (collect, dmp, googel, xg, share), whatever
     * order the asset lists them in. Example: asset text "yc_share,yc_collect" adds collect, then
     * share if its class is found, and init reaches collect first.
     */
    public void init(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy) {
        YCUtil.setActivity(activity);
        // Read once and the same map instance is handed to every plugin.
        Map<String, String> map = YCUtil.AppUtil.getMetadata();
        // A second init replaces the list without calling destory on the plugins already built.
        proxyList = new ArrayList<>();
        String pulgname = YCUtil.getAssetsFiel("ycsdk_pulg");
        // "".equals(null) is false, so a null asset value passes the first test and is caught by
        // the second. An empty or missing list skips plugin creation and the init broadcast.
        if (!"".equals(pulgname) && pulgname != null) {
            String[] pulgs = pulgname.split(",");
            ArrayList<String> pulgList = new ArrayList<String>();
            for (int i = 0; i < pulgs.length; i++) {
                pulgList.add(pulgs[i]);
            }
            // Each name is tested once with indexOf, so a name repeated in the asset still adds
            // only one plugin.
            if (pulgList.indexOf("yc_collect") > -1) {
                YCLog.d(TAG, "YC_准备生成采集插件");
                // For channel code "hwy", the collect plugin is skipped and only a log line is
                // written.
                if(user.getYcChannelCode().equals("hwy")){
                    YCLog.d(TAG, "YC_好玩友渠道，取消采集生成");
                }else {
                    PlugCollect plugCollect = new PlugCollect(activity, user, role, proxy, map);
                    proxyList.add(plugCollect);
                }

            }
            if (pulgList.indexOf("yc_dmp") > -1) {
                YCLog.d(TAG, "YC_准备生成dmp插件");
                // If the library class is absent, the plugin is not added and only a log line is
                // written, so later broadcasts never reach it.
                isClass = YCUtil.isFoundClass("com.sunteng.statservice.StatConfig");
                if (isClass) {
                    PlugDmp plugDmp = new PlugDmp(activity, user, role, proxy, map);
                    proxyList.add(plugDmp);
                } else {
                    YCLog.d(TAG, "未找到相关类文件，插件生成失败,请检查相关jar包是否存在");
                }
            }
            if (pulgList.indexOf("yc_googel") > -1) {
                YCLog.d(TAG, "YC_准备生成谷歌插件");
                isClass = YCUtil.isFoundClass("com.google.ads.conversiontracking.AdWordsConversionReporter");
                if (isClass) {
                    PlugGoogel plugGoogel = new PlugGoogel(activity, user, role, proxy, map);
                    proxyList.add(plugGoogel);
                } else {
                    YCLog.d(TAG, "未找到相关类文件，插件生成失败,请检查相关jar包是否存在");
                }
            }
            if (pulgList.indexOf("yc_xg") > -1) {
                YCLog.d(TAG, "YC_准备生成信鸽插件");
                isClass = YCUtil.isFoundClass("com.tencent.android.tpush.XGPushManager");
                if (isClass) {
                    PlugXg plugXg = new PlugXg(activity, user, role, proxy, map);
                    proxyList.add(plugXg);
                } else {
                    YCLog.d(TAG, "未找到相关类文件，插件生成失败,请检查相关jar包是否存在");
                }
            }
            if(pulgList.indexOf("yc_share") > -1){
                YCLog.d(TAG,"YC_准备生成分享插件");
                isClass = YCUtil.isFoundClass("com.bojoy.share.BojoyShare");
                if (isClass){
                    PlugShare plugShare = new PlugShare(activity, user, role, proxy, map);
                    proxyList.add(plugShare);
                }else {
                    YCLog.d(TAG, "未找到相关类文件，插件生成失败,请检查相关jar包是否存在");
                }
            }
            // Reaches only the plugins added above, in list order.
            pulgDoSomething(pulg_init);
        } else {
            YCLog.d(TAG, "YC_未找到插件信息");
        }
    }

    public void login() {
        pulgDoSomething(pulg_game_login);
    }

    public void onPause() {
        pulgDoSomething(pulg_pause);
    }

    public void onResume() {
        pulgDoSomething(pulg_resume);
    }

    public void register() {
        pulgDoSomething(pulg_create_role);
    }

    public void sdkLogin() {
        pulgDoSomething(pulg_sdk_login);
    }

    /**
     * Only plugins that override shareData act on it; the base method is empty.
     */
    public void shareData(String title, String msg, String url, String imageurl, IShareCallback shareCallback) {
        this.title = title;
        this.msg = msg;
        this.url = url;
        this.imgUrl = imageurl;
        this.callback = shareCallback;
        pulgDoSomething(pulg_share);
    }

}

/*
 * Base for every plugin: it keeps the constructor arguments in protected fields for subclasses to
 * read. Every lifecycle hook has an empty body, so a subclass overrides only the events it handles
 * and inherits no-ops for the rest.
 */
package com.garlatra.ycsdk.plug;

import android.app.Activity;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKPlug;

import java.util.Map;

public abstract class YCSDKPlugProxy implements IYCSDKPlug
{
    public YCSDKPlugProxy(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, Proxy proxy, Map<String, String> map)
    {
        this.activity = activity;
        this.user = user;
        this.role = role;
        this.proxy = proxy;
        this.map = map;
    }

    /**
     * Stored as given. YCSDKPlug passes the same activity, user, role, proxy and map objects to
     * every plugin, so all plugins read shared state at call time.
     */
    protected Activity activity;
    protected YCSDKUserInfo user;
    protected YCSDKRoleInfo role;
    protected Proxy proxy;
    protected Map<String, String> map;

    public void init()
    {
    }

    public void login()
    {
    }

    public void register()
    {
    }

    public void sdkLogin()
    {
    }

    public void onPause()
    {
    }

    public void onResume()
    {
    }

    public void destory()
    {
    }

    public void shareData(String title, String message, String url, String imageUrl, IShareCallback shareCallback)
    {

    }
}

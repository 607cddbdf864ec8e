package com.garlatra.ycsdk.ycsdkinterface;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKParams;

/**
 * 类描述：YCSDK的Application生命周期接口
 */
public interface IYCSDKApplication {
    /**
     * Application生命周期{@link Application#attachBaseContext(Context)}
     *
     * @param application Application类
     * @param base        上下文
     */
    void applicationAttachBaseContext(Application application, Context base, Proxy proxy);

    /**
     * Application生命周期{@link Application#onConfigurationChanged(Configuration)}
     *
     * @param application Application类
     * @param newConfig   配置对象
     */
    void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy);

    /**
     * Counterpart of Application#onCreate(). Besides the application and proxy it also receives
     * the YCSDKParams and two strings, yyb and except. No rule on their content is stated here, so
     * an implementation has to accept whatever the caller passes on.
     */
    void applicationOnCreate(Application application, Proxy proxy, YCSDKParams ycsdkParams, String yyb, String except);

    /**
     * Application生命周期{@link Application#onLowMemory()}
     *
     * @param application Application类
     * @param proxy       代理类
     */
    void applicationOnLowMemory(Application application, Proxy proxy);

    /**
     * Application生命周期{@link Application#onTerminate()}
     *
     * @param application Application类
     * @param proxy       代理类
     */
    void applicationOnTerminate(Application application, Proxy proxy);

    /**
     * Application生命周期{@link Application#onTrimMemory(int)}
     *
     * @param application Application类
     * @param level       内存修剪级别
     * @param proxy       代理类
     */
    void applicationOnTrimMemory(Application application, int level, Proxy proxy);


}

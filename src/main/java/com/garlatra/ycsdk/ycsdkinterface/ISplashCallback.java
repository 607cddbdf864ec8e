package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：开屏回调
 */
public interface ISplashCallback {
    /**
     * 开屏完成
     */
    void splashComplete();
}

package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：开屏页相关回调
 */

public interface IYCSDKSplash {

    /**
     * 开屏页结束
     */
    void splashSuccess();


    /**
     * 开屏页报错
     *
     * @param msg 错误信息
     */
    void splashError(String msg);
}

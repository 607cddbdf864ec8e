package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：分享接口
 */
public interface IShareCallback {

    /**
     * 分享成功
     */
    void shareSuccess();

    /**
     * 分享失败
     */
    void shareError(String msg);

}

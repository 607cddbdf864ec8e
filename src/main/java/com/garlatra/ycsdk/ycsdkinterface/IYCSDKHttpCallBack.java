/*
 * Callback for the outcome of an HTTP request, where each branch receives a code and a message.
 */
package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：http请求回调
 */

public interface IYCSDKHttpCallBack {
    void httpSuccess(int code, String msg);

    void httpError(int code, String msg);

}

package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：支付相关回调
 */
public interface IYCSDKPayListener {
}

package com.garlatra.ycsdk.ycsdkinterface;

import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;

/**
 * 类描述：初始化，登陆，支付的回调接口
 */
public interface IYCSDKUserListener {

    /**
     * 初始化成功
     */
    void ycsdkInitSuccess();

    /**
     * 初始化失败
     *
     * @param errorMsg 错误信息
     */
    void ycsdkInitError(String errorMsg);

    /**
     * 登录成功
     *
     * @param ycsdkUserInfo 用户数据类
     */
    void ycsdkLoginSuccess(YCSDKUserInfo ycsdkUserInfo);

    /**
     * 登陆取消
     */
    void ycsdkLoginCancel();

    /**
     * 登入错误
     *
     * @param errorMsg 错误信息
     */
    void ycsdkLoginError(String errorMsg);

    /**
     * 账号登出
     */
    void ycsdkLogout();

    /**
     * 充值支付成功回调
     */
    void ycsdkPaySuccess();

    /**
     * 充值支付取消回调
     */
    void ycsdkPayCancel();

    /**
     * 充值报错回调
     *
     * @param errorMsg 错误信息
     */
    void ycsdkPayError(String errorMsg);

}

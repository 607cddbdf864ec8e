package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：低龄实名用户回调
 */
public interface IRealNameRegister {

    /**
     * 未成年用户
     */
    void isNonage();

    /**
     * 非未成年用户
     */
    void isOk();

    /**
     * 验证出错
     */
    void isError();
}

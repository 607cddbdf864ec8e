package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：防沉迷回调
 */
public interface IYCSDKVisitorToUser {

    //游客转正式
    void visitorToUserCommon(String s);

    //第三方渠道进行游客转正式
    void visitorToUserThirdParty(String s);

    //其他登录状态不允许游客转正式
    void visitorToUserOtherStatus(String s);

}

package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 类描述：退出游戏接口
 */
public interface IYCSDKExit {
    /**
     * 退出游戏接口
     */
    void exitGame();
}

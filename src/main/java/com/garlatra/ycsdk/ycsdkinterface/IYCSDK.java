package com.garlatra.ycsdk.ycsdkinterface;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

/**
 * 类描述：提供用户使用游戏SDK API接口
 */
public interface IYCSDK {
    /**
     * 设置是否是调试模式
     */
    void doSetDebug(Boolean isDebug);

    /**
     * 获取YCSDK版本
     */
    String doGetYCSDKVersion();

    /**
     * 初始化方法(启动页)
     */
    void doInit(@NonNull final Activity activity, @NonNull GameSplashInfo gameSplashInfo, @NonNull final IYCSDKUserListener iycsdkUserListener);

    /**
     * 弹出登录界面
     */
    void doLogin();

    /**
     * 账号退出登录，游戏重新选角色
     */
    void doLogout();

    /**
     * 切换账号
     */
    void doSwitchAccount();

    /**
     * 提交游戏各模块用户信息
     *
     * @param gameRoleInfo 游戏角色扩展数据
     * @param gameStep     游戏步骤类型
     */
    void doUpdataGameRoleInfo(@NonNull YCSDKGameStep gameStep, @NonNull GameRoleInfo gameRoleInfo);

    /**
     * 联运游戏进行支付
     */
    void doPay(@NonNull GamePayInfo gamePayInfo);

    /**
     * 游戏退出的时候，调用此方法
     */
    void doExit(@NonNull IYCSDKExit iycsdkExit);

    /**
     * 提交游戏排行榜得分数据
     *
     * @param score 游戏得分
     * @param rank  游戏排名
     */
    void doUpdataScore(String score, String rank);


    /**
     * 实名认证接口
     *
     * @param gameChinaRealNameData 回调类
     * @param ycsdkForceType        强制类型
     */
    void doShowRealNameRegister(@NonNull final IRealNameRegister gameChinaRealNameData, @Nullable final YCSDKForceType ycsdkForceType);

    /**
     * 防沉迷查询
     *
     * @param ycsdkVisitorToUser 回调类
     * @param ycsdkForceType     强制限制类型
     */
    void doShowAntiAddictionQuery(@Nullable final IYCSDKVisitorToUser ycsdkVisitorToUser, @Nullable final YCSDKForceType ycsdkForceType);

    /**
     * 社交分享
     *
     * @param title     标题
     * @param text      内容
     * @param imagePath image路径
     * @param imageUrl  image的url路径
     * @param callback  回调
     */
    void doShare(String title, String text, String imagePath, String imageUrl, IShareCallback callback);
}

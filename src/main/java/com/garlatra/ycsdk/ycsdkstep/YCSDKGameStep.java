package com.garlatra.ycsdk.ycsdkstep;

//游戏相关
public enum YCSDKGameStep {
    /**
     * Callers rely on these names via name() and valueOf(), so renaming them breaks those lookups.
     */
    create_role,//创建角色
    login_game,//登录游戏
    role_level_change//账号等级相关
}

package com.garlatra.ycsdk.ycsdkstep;

//浮点相关
public enum YCSDKFloatStep {
    /**
     * Callers rely on these names via name() and valueOf(), so renaming them breaks those lookups.
     */
    show,//显示悬浮球
    hide//隐藏悬浮球
}

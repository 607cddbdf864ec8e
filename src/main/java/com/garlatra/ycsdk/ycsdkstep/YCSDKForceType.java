/*
 * Report modes, each holding the string code that getValue returns: "0" means optional reporting
 * and "1" means forced reporting.
 */
package com.garlatra.ycsdk.ycsdkstep;

//强制上报类型
public enum YCSDKForceType {
    NOT_FORCE("0"),//可选上报
    IS_FORCE("1");//强制上报
    
    //获取到的value值
    private String value = "";

    //构造器默认也只能是private, 从而保证构造函数只能在内部使用
    YCSDKForceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

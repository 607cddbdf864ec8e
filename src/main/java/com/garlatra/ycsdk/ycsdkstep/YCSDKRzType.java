package com.garlatra.ycsdk.ycsdkstep;

//实名认证类型
public enum YCSDKRzType {
	UNKOWN(""),//为初始化
	NOT_FILL("0"),//未填写
	IS_ADULT("1"),//成人
	NOT_ADULT("2"),//未成年人
	DEMO_ACCOUNT("3");//体验账号
	
	//获取到的value值
	private String value = "";

	//构造器默认也只能是private, 从而保证构造函数只能在内部使用
	YCSDKRzType(String value) {
		this.value = value;
	}

	/**
	 * UNKOWN holds an empty code; the other constants return "0" to "3".
	 */
	public String getValue() {
		return value;
	}
}

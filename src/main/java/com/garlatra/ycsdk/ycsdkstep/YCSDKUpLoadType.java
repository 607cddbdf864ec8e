package com.garlatra.ycsdk.ycsdkstep;

//上报错误类型
public enum YCSDKUpLoadType {
	/**
	 * Only common_msg marks plain information; the other values mark errors.
	 */
	null_pointer,//空指针异常
	prams_error,//参数错误异常
	https_error,//https请求的相关错误
	common_msg//表明一般信息被上报
}

/*
 * Carries an error report: setParams turns an upload type into a fixed label and stores the
 * message, and getMapvalues sends both together with the device model and system version.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.ycsdkstep.YCSDKUpLoadType;

public class ErrorRequest extends ProxyRequest {
	// 错误类型
	private String errorInfo = "";
	// 错误信息
	private String errorMsg = "";

	public ErrorRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.ERROR_CODE;
	}

	@Override
	public String getHost() {
		// This URL ignores httpCode, so each retry step in YCHttps resends to this same address.
		return "http://192.168.0.102:6060/api/gc.do";
	}

	@Override
	public String[] getMapkeys() {
		return new String[] {"info","error","model","sysVersion"};
	}

	@Override
	public String[] getMapvalues() {
		// Without a prior setParams call, the info and error slots go out as empty strings.
		return new String[] {errorInfo,errorMsg,YCUtil.DeviceUtil.getModel(),YCUtil.DeviceUtil.getVersion()};
	}

	public void setParams(YCSDKUpLoadType errorInfo,String errorMsg) {
		// Enum values are compared by identity, so a null type matches no branch and ends in the
		// final else.
		if(errorInfo == YCSDKUpLoadType.null_pointer) {
			this.errorInfo = "java null pointer error";
		} else if(errorInfo == YCSDKUpLoadType.https_error) {
			this.errorInfo = "web request error";
		}  else if(errorInfo == YCSDKUpLoadType.prams_error) {
			this.errorInfo = "params error";
		} else if(errorInfo == YCSDKUpLoadType.common_msg){
			this.errorInfo = "common msg";
		} else {
			this.errorInfo = "unkonw";
		}
		this.errorMsg = errorMsg;
	}
}

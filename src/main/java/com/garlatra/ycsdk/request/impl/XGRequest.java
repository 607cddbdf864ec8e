/*
 * Builds the request that reports a push token for the device, sending the IMEI and the token from
 * setToken with an MD5 sign.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class XGRequest extends ProxyRequest {
	/**
	 * Stays empty until setToken runs, and it is not part of the sign.
	 */
	private String token = "";
	
	public XGRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.XG_CODE;
	}

	@Override
	public String getHost() {
		return host[httpCode]+"rest/" + user.getYcChannelCode() + "/" + user.getYcServerVersion() + "/" + user.getYcAppcode() + "/xinge_notify.do";
	}

	@Override
	public String[] getMapkeys() {
		return new String[] {"mac","token","sign"};
	}

	@Override
	public String[] getMapvalues() {
		// Only channel, app code, server version and app key are hashed, so the sign is the same
		// for every device and token within one app.
		String sign = YCUtil.MD5(user.getYcChannelCode() + user.getYcAppcode() + user.getYcServerVersion() +
				user.getYcAppkey());
		return new String[] {YCUtil.DeviceUtil.getDeviceImei(),token,sign};
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
}

/*
 * Builds the init request, which sends the package name and the device IMEI held in the user info,
 * signed with an MD5 of channel, app code, server version and app key.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class InitRequest extends ProxyRequest {
	public InitRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.INIT_CODE;
	}

	@Override
	public String getHost() {
		return host[httpCode]+"rest/" + user.getYcChannelCode() + "/" + user.getYcServerVersion() + "/" + user.getYcAppcode() + "/init_params.do";
		
	}

	@Override
	public String[] getMapkeys() {
		return new String[] {"packageName","mac","sign"};
	}

	@Override
	public String[] getMapvalues() {
		String sign = YCUtil.MD5(user.getYcChannelCode() + user.getYcAppcode() + user.getYcServerVersion() + user.getYcAppkey());
		// The "mac" slot carries the IMEI stored in the user info rather than one read from the
		// device here.
		return new String[] {user.getYcPackageName(),user.getYcDeviceImei(),sign};
	}
}

/*
 * Builds the version-check request from the user info, sending the app version, the ad code and an
 * MD5 sign; the app key goes into the sign only, never as a parameter of its own.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

public class CheckVersionRequest extends ProxyRequest {
	public CheckVersionRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.CHECK_VERSION;
	}

	@Override
	public String getHost() {
		// With channel "c1", server version "2" and app code "a", the URL is host[httpCode]
		// followed by "rest/c1/2/a/checkVersion.do".
		return host[httpCode]+"rest/" + user.getYcChannelCode() + "/" + user.getYcServerVersion() + "/" + user.getYcAppcode() + "/checkVersion.do";
	}

	@Override
	public String[] getMapkeys() {
		return new String[] {"gv","adId","sign"};
	}

	@Override
	public String[] getMapvalues() {
		// The sign hashes channel, app code, server version, app version and app key, joined in
		// exactly that order with no separators.
		String sign = YCUtil.MD5(user.getYcChannelCode() + user.getYcAppcode() + user.getYcServerVersion() +
				YCUtil.AppUtil.getVersion() + user.getYcAppkey());
		return new String[] {YCUtil.AppUtil.getVersion(),user.getYcAdcode(),sign};
	}
}

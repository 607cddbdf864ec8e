/*
 * Base for the SDK's HTTP requests. Each subclass supplies a request code, a URL and parallel
 * arrays of parameter names and values, which YCHttps sends as a GET. The public httpCode picks
 * which entry of host the URL starts with, and YCHttps raises it after each failed send.
 */
package com.garlatra.ycsdk.request;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;

public abstract class ProxyRequest {
	protected YCSDKUserInfo user;
	protected YCSDKRoleInfo role;
	public int httpCode = 0;
	protected String host[];

	public ProxyRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		this.user = user;
		this.role = role;
		host = new String[] {"http://api.example/","http://api2.example/","https://api.example/","https://api2.example/"};
	}

	
	public int getHostLength() {
		return host.length;
	}
	
	public abstract int getCode();

	public abstract String getHost();

	public abstract String[] getMapkeys();

	public abstract String[] getMapvalues();

	/**
	 * A user with no loading flag counts as "1", which makes YCHttps show its progress dialog
	 * while the request runs.
	 */
	public String getIsLoading() {
		return user.getYcIsLoading() == null ? "1" : user.getYcIsLoading();
	}
}

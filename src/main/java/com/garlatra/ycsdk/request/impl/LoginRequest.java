/*
 * Builds the login request. setParams stores passport, token and game version, and getMapvalues
 * pairs them with device, network, server id and user data under twelve keys, ending with an MD5
 * sign.
 */
package com.garlatra.ycsdk.request.impl;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoginRequest extends ProxyRequest {
	/**
	 * Holds the passport given to setParams; it is sent under "pport" and also hashed into the
	 * sign.
	 */
	private String pprot = "";
	private String pword = "";
	// 游戏版本信息
	private String ycversion = "";

	public LoginRequest(YCSDKUserInfo user,YCSDKRoleInfo role) {
		super(user,role);
	}

	@Override
	public int getCode() {
		return YCode.HttpCode.LOGIN_CODE;
	}

	@Override
	public String getHost() {
		return host[httpCode]+"rest/" + user.getYcChannelCode() + "/" + user.getYcServerVersion() + "/" + user.getYcAppcode() + "/login.do";
	}

	@Override
	public String[] getMapkeys() {
		return new String[] {"pport","pword","mac","sysVersion","adId","model","screen","netType","sid","ycVersion","rzType","sign"};
	}

	@Override
	public String[] getMapvalues() {
		String temptsign = user.getYcChannelCode() + user.getYcAppcode() + user.getYcServerVersion() +
				pprot + pword +
				user.getYcAppkey();
		String sign = "";
		try {
			// The joined string is URL-decoded before hashing, so a token such as "a%2Bb" is
			// hashed as "a+b" while "a%2Bb" itself is sent. If decoding throws, sign stays empty
			// and YCHttps drops the request because its sign is shorter than 32 characters.
			sign = YCUtil.MD5(URLDecoder.decode(temptsign, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			YCLog.e("MD5", "MD5 Unsupported encoding mode " + e.getMessage());
		}
		return new String[] {pprot,pword,YCUtil.DeviceUtil.getDeviceImei(),YCUtil.DeviceUtil.getVersion(),
				user.getYcAdcode(),YCUtil.DeviceUtil.getModel(),YCUtil.DeviceUtil.getScreen(),YCUtil.NetUtil.getCurNetworkType(),
				role.getServerId(),ycversion,user.getRzType(),sign};
	}

	/**
	 * Must run before the request is sent; otherwise passport, token and version go out as empty
	 * strings.
	 */
	public void setParams(String passport,String yctokent,String ycversion) {
		this.pprot = passport;
		this.pword = yctokent;
		this.ycversion = ycversion;
	}
}

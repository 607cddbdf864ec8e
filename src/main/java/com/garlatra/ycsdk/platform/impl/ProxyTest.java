/*
 * Answers the SDK's channel calls at once, on the calling thread: init succeeds, exit calls
 * exitGame directly, sign-in is built from the device value and the app code, and a pay always
 * ends in proxyPayError. The user's rzType decides the answers to the real-name and anti-addiction
 * checks.
 */
package com.garlatra.ycsdk.platform.impl;

import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKRzType;

/**
 * The channel for every code that ProxyFactory does not list. It stands in for an absent channel's
 * sign-in and billing: the device id signs in, the SDK server does the real login, and a pay is
 * always answered unpaid.
 */
public class ProxyTest extends Proxy {

	public ProxyTest(YCSDKUserInfo u, YCSDKRoleInfo r) {
		super(u, r);
	}

	@Override
	public String getUid() {
		return user.getUid();
	}

	@Override
	public String getSDKVersion() {
		return "test-1.0";
	}

	@Override
	public void proxyInit() {
		YCLog.d(TAG, "YC_test channel init");
		listener.proxyInitSuccess();
	}

	@Override
	public void proxyLogin() {
		// The token is the MD5 of the device value followed by the app code, so device "abc" with
		// app code "7" hashes "abc7".
		String uid = user.getYcDeviceImei();
		listener.proxyLoginSuccess(uid, YCUtil.MD5(uid + user.getYcAppcode()));
	}

	@Override
	public void proxyLogout() {
		listener.proxyLogout();
	}

	@Override
	public void proxyExit(IYCSDKExit iyExit) {
		iyExit.exitGame();
	}

	@Override
	public void proxyPay() {
		// No pay path succeeds here, and the error message carries the SDK order number.
		listener.proxyPayError("test channel has no billing, order " + payInfo.getSdkOrderNo() + " is unpaid");
	}

	@Override
	public void platformShowRealNameRegister(IRealNameRegister iRealNameRegister, YCSDKForceType forceType) {
		// The constants sit on the left of equals, so a null rzType falls through to isError
		// without throwing.
		String rzType = user.getRzType();
		if (YCSDKRzType.IS_ADULT.getValue().equals(rzType)) {
			iRealNameRegister.isOk();
		} else if (YCSDKRzType.NOT_ADULT.getValue().equals(rzType)) {
			iRealNameRegister.isNonage();
		} else {
			iRealNameRegister.isError();
		}
	}

	@Override
	public void platformShowAntiAddictionQuery(IYCSDKVisitorToUser iAntiAddiction, YCSDKForceType forceType) {
		// A null callback returns with nothing reported.
		if (iAntiAddiction == null) {
			return;
		}
		// Only DEMO_ACCOUNT gets visitorToUserCommon; every other rzType, null included, gets
		// visitorToUserOtherStatus.
		if (YCSDKRzType.DEMO_ACCOUNT.getValue().equals(user.getRzType())) {
			iAntiAddiction.visitorToUserCommon(getUid());
		} else {
			iAntiAddiction.visitorToUserOtherStatus(getUid());
		}
	}
}

/*
 * Declares the operations a channel offers: init, login, logout, exit, pay, and platform calls
 * such as role updates and account switching.
 */
package com.garlatra.ycsdk.platform;

import android.app.Activity;

import com.garlatra.ycsdk.ycsdkstep.YCSDKFloatStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

/**
 * Proxy does not implement it, and its proxyInit and proxyExit take different arguments.
 */
public interface IProxy {

	void proxyInit(Activity activity);
	void proxyLogin();
	void proxyLogout();
	void proxyExit();
	void proxyPay();
	void platformUpdataScore(String score, String item);
	void platformUpdataGameRoleInfo(YCSDKGameStep step);
	void platformSwitchAccount();
	void platformShowUserHome();
	void platformShowFloat(YCSDKFloatStep step);
	void platformShowAntiAddictionQuery();
	void platformShowRealNameRegister();
	void platformShowAnnouncement();
}

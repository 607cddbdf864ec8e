/*
 * Base class for a login and payment channel: subclasses implement init, login, logout, exit and
 * pay against their platform and report results through IProxyListener. It holds the shared
 * session state: user and role from the constructor, then params, listener, activity and splash
 * settings from setProxyListener, plus a pay record filled during a purchase. A purchase goes
 * through payBefor, which copies the game's order into payInfo, sends a PayRequest, and on a
 * successful pay-order reply stores the server's order fields and calls the subclass's proxyPay.
 * Lifecycle, application and optional platform hooks default to empty bodies.
 */
package com.garlatra.ycsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKPayInfo;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.impl.PayRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.ycsdkinterface.IActivityLifecycle;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKApplication;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;
import com.garlatra.ycsdk.ycsdkstep.YCSDKFloatStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import java.util.Map;

/**
 * <br> Description: 渠道接入SDK类
 */
public abstract class Proxy implements IActivityLifecycle, IYCSDKApplication {

	/**
	 * Fixed to "Proxy", so log lines from every subclass share this tag.
	 */
	protected final static String TAG = Proxy.class.getSimpleName();
	
	protected boolean proxyIsInitSuccess;
	protected boolean proxyIsLogin;
	protected String type;
	
	protected YCSDKParams params;
	protected IProxyListener listener;
	protected Activity activity;
	protected GameSplashInfo splashInfo;
	protected YCSDKPayInfo payInfo;
	protected YCSDKUserInfo user;
	protected YCSDKRoleInfo role;
	
	/**
	 * Starts uninitialised and logged out; payInfo is created once here and reused, and each
	 * purchase overwrites the fields the two setGamePayMessageInfo overloads set.
	 */
	public Proxy(YCSDKUserInfo u, YCSDKRoleInfo r) {
		proxyIsInitSuccess = false;
		proxyIsLogin = false;
		type = "1";
		user = u;
		role = r;
		payInfo = new YCSDKPayInfo();
	}
	
	/**
	 * Default extra data is the empty string.
	 */
	public String getExt() {
		return "";
	}
	public abstract String getUid();
	public abstract String getSDKVersion();
	public void setInitSuccess(boolean bool) {
		proxyIsInitSuccess = bool;
	}
	public void setLogin(boolean login) {
		proxyIsLogin = login;
	}
	/**
	 * Must run before startSplashHandler or payBefor, because both use splashInfo, activity or
	 * listener, which stay null until set here.
	 */
	public void setProxyListener(YCSDKParams paramss, IProxyListener il, Activity a, GameSplashInfo gsi) {
		params = paramss;
		listener = il;
		activity = a;
		splashInfo = gsi;
	}
	/**
	 * Either shows the splash images for the configured seconds through YCUtil.startSplash,
	 * handing it the callback, or, with no splash, calls splashComplete at once on the calling
	 * thread.
	 */
	public void startSplashHandler(ISplashCallback isc) {
		YCLog.d(TAG, "YC_YCSDK will start splash");
		if(splashInfo.getIsHasSplash()) {
			YCLog.d(TAG, "YC_this channel have splash");
			YCUtil.startSplash(activity, splashInfo.getSplashImageList(), splashInfo.getSeconds(), isc);
		} else {
			YCLog.d(TAG, "YC_this channel no splash");
			isc.splashComplete();
		}
	}
	public abstract void proxyInit();
	public abstract void proxyLogin();
	public abstract void proxyLogout();
	public abstract void proxyExit(IYCSDKExit iyExit);
	public abstract void proxyPay();
	/**
	 * Default does nothing and never calls ishare back.
	 */
	public void proxyShare(String title, String content, String imageUrl, String url, IShareCallback ishare) {}
	/**
	 * 支付下单返回数据的字段名
	 */
	private final String CASH = "cash";
	/**
	 * Keys read from the "obj" object of the pay response by setGamePayMessageInfo(Map).
	 */
	private final String ORDERNO = "orderNo";
	private final String SHOPNAME = "shopName";
	private final String SHOPID = "shopId";
	private final String COUNT = "num";
	private final String PAYURL = "payUrl";
	private final String EXT = "ext";
	/**
	 * Records the game's order in payInfo first, then sends the PayRequest; proxyPay only runs
	 * from the response handler, after the server's order fields are in place.
	 */
	public void payBefor(GamePayInfo gamePayInfo) {
		setGamePayMessageInfo(gamePayInfo);
		PayRequest req = new PayRequest(user, role);
		req.setProxy(this, gamePayInfo);
		// The request is asynchronous. On an HTTP error the failure reaches the listener as a pay
		// error, and proxyPay is not called.
		YCHttps.getInstance().httpGet(req, new IYCSDKHttpCallBack() {
			@Override
			public void httpError(int type, String errorMsg) {
				YCLog.d(TAG, "YC_request error, The errormsg:" + errorMsg);
				listener.proxyPayError(errorMsg);
			}
			@Override
			public void httpSuccess(int type, String result) {
				YCLog.d(TAG, "YC_request type" + type + " request result:" + result);
				// Any code other than "0" shows the server's "msg" as a toast and reports it as a
				// pay error.
				if(!YCUtil.getJsonCode("code", result).equals(YCode.HttpCode.SUCCESS)) {
					YCLog.d(TAG, "YC_request validation failed, please check the address and parameters are correct...");
					YCUtil.showToast(YCUtil.getJsonCode("msg", result));
					listener.proxyPayError(YCUtil.getJsonCode("msg", result));
				} else {
					// A success reply to any other request type is ignored, so neither proxyPay
					// nor a listener call follows.
					if(YCode.HttpCode.PAY_BEFORE_CODE == type) {
						// Parses "obj" from the reply into a string map, which fills the SDK
						// fields and then calls proxyPay.
						setGamePayMessageInfo(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
					}
				}
			}
		});
	}
	/**
	 * Copies all seven game fields; this overload, taking a GamePayInfo, does not call proxyPay.
	 */
	private void setGamePayMessageInfo(GamePayInfo gp) {
		payInfo.setGameCallbackInfo(gp.getGameCallbackInfo());
		payInfo.setGameCallbackUrl(gp.getGameCallbackUrl());
		payInfo.setGameCash(gp.getGameCash());
		payInfo.setGameCount(gp.getGameCount());
		payInfo.setGameOrderNo(gp.getGameOrderNo());
		payInfo.setGameProductId(gp.getGameProductId());
		payInfo.setGameShopImageName(gp.getGameShopImageName());
	}
	/**
	 * Keys absent from the map pass null to their setters; for example, an obj holding only cash
	 * and orderNo leaves count, ext, payUrl, shopId and shopName null.
	 */
	private void setGamePayMessageInfo(Map<String, String> map) {
		payInfo.setSdkCash(map.get(CASH));
		payInfo.setSdkCount(map.get(COUNT));
		payInfo.setSdkExt(map.get(EXT));
		payInfo.setSdkOrderNo(map.get(ORDERNO));
		payInfo.setSdkPayUrl(map.get(PAYURL));
		payInfo.setSdkShopId(map.get(SHOPID));
		payInfo.setSdkShopName(map.get(SHOPNAME));
		// Reached only after a SUCCESS-coded reply to the pay-order request, so proxyPay can read
		// both the game and SDK fields from payInfo.
		proxyPay();
	}
	/**
	 * Platform hooks from here on default to empty bodies, except platformSwitchAccount.
	 */
	public void platformCheckIsAdult(YCSDKUserInfo ycsdkUserInfo) {};
	public void platformUpdataScore(String score, String item) {}
	public void platformUpdataGameRoleInfo(YCSDKGameStep step) {}
	/**
	 * Default account switch is just the subclass's logout.
	 */
	public void platformSwitchAccount() {
		proxyLogout();
	}
	public void platformShowUserHome() {}
	public void platformShowFloat(YCSDKFloatStep step) {}
	/**
	 * Default does nothing, so iAntiAddiction is never called back unless a subclass overrides
	 * this.
	 */
	public void platformShowAntiAddictionQuery(IYCSDKVisitorToUser iAntiAddiction, YCSDKForceType forceType) {}
	/**
	 * Likewise never calls iRealNameRegister back.
	 */
	public void platformShowRealNameRegister(final IRealNameRegister iRealNameRegister, final YCSDKForceType forceType) {}
	public void platformShowAnnouncement() {}
	
	/**
	 * Activity生命周期
	 */
	@Override
	public void onNewIntent(Intent intent) {}
	/**
	 * Activity lifecycle callbacks all default to empty bodies; a subclass overrides the ones its
	 * platform uses.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
	@Override
	public void onStart() {}
	@Override
	public void onRestart() {}
	@Override
	public void onResume() {}
	@Override
	public void onPause() {}
	@Override
	public void onStop() {}
	@Override
	public void onDestroy() {}
	@Override
	public void onBackPressed() {}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {}
	
	/**
	 * Application生命周期
	 */
	@Override
	public void applicationOnCreate(Application application, Proxy proxy, YCSDKParams appParams, String arg1, String arg2) {}
	/**
	 * Application hooks are empty too; each receives the Proxy instance alongside the Application.
	 */
	@Override
	public void applicationAttachBaseContext(Application application, Context base, Proxy proxy) {}
	@Override
	public void applicationOnTerminate(Application application, Proxy proxy) {}
	@Override
	public void applicationOnTrimMemory(Application application, int level, Proxy proxy) {}
	@Override
	public void applicationOnLowMemory(Application application, Proxy proxy) {}
	@Override
	public void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy) {}
	
	/**
	 * Proxy响应（SDK响应）
	 * 初始化：Success、Error
	 * 登录：Success、Error、Cancel、Logout
	 * 支付：Success、Error、Cancel
	 */
	public interface IProxyListener {
		/**
		 * Subclasses report outcomes here; in this class only payBefor's failure paths call the
		 * listener, through proxyPayError.
		 */
		public void proxyInitSuccess();
		public void proxyInitError(String message);
		public void proxyLoginSuccess(String uid, String userName);
		public void proxyLoginError(String message);
		public void proxyLoginCancel();
		public void proxyLogout();
		public void proxyPaySuccess();
		public void proxyPayError(String message);
		public void proxyPayCancel();
	}
}

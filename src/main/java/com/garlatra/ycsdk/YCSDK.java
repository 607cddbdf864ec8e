/*
 * Connects a game to a channel-specific Proxy and to the SDK's own server through one lazily
 * created singleton. doInit asks for READ_PHONE_STATE and then goes on: getProxy reads the
 * "ycsdk_config" asset and builds the proxy, a version check runs, the decrypted "params" asset is
 * loaded, the splash is shown, and proxy.proxyInit runs. A channel login is confirmed through the
 * SDK's LoginRequest before the game hears of it, while pay, logout and init results pass from
 * proxyListener straight to the game's IYCSDKUserListener. The user and role objects are created
 * once and shared with the proxy, the plug and every request. Activity lifecycle calls reach the
 * proxy only after the channel reports that init succeeded.
 */
package com.garlatra.ycsdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milelio.tools.util.PjLog;
import com.milelio.tools.v4.ActivityCompat;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.ProxyFactory;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlug;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.LoginRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCSDKDESUtil;
import com.garlatra.ycsdk.util.YCSDKPermissionUtil;
import com.garlatra.ycsdk.util.YCSDKPermissionUtil.IRequestPermissionCallback;
import com.garlatra.ycsdk.util.YCSDKThreadEvent;
import com.garlatra.ycsdk.util.YCSDKThreadEvent.IThreadEvent;
import com.garlatra.ycsdk.util.YCSDKUpdataUtil;
import com.garlatra.ycsdk.util.YCSDKUpdataUtil.IUpdataListener;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCUtil.AppUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.voice.YCSDKVoice;
import com.garlatra.ycsdk.ycsdkinterface.IActivityLifecycle;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDK;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKApplication;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKUserListener;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;
import com.garlatra.ycsdk.ycsdkstep.YCSDKFloatStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

public class YCSDK implements IYCSDK, IActivityLifecycle, IYCSDKApplication {
	private static final String TAG = YCSDK.class.getSimpleName();
	/**
	 * Holds the one instance that getInstance creates on first use.
	 */
	private static YCSDK _instance = null;

	/**
	 * Set either by applicationAttachBaseContext or by getProxy, which builds one only when none
	 * is set. It stays null when the config asset is empty or the factory returns none. Most
	 * public calls check for null first.
	 */
	private Proxy proxy;
	/**
	 * Stays null until proxyInitSuccess calls initPulg, so plug-based sharing and role hooks have
	 * no effect before then.
	 */
	private YCSDKPlug plug;
	/**
	 * Given to the proxy only in proxyStartSplash, so doShowFloat has an effect only when it is
	 * called before the splash starts.
	 */
	private YCSDKFloatStep isShowHwyFloat = YCSDKFloatStep.show;
	private Activity activity;
	/**
	 * Set to true only in proxyInitSuccess and never cleared. It gates every activity lifecycle
	 * call forwarded to the proxy.
	 */
	private boolean isInitSuccess = false;
	private GameSplashInfo gameSplashInfo;

	/**
	 * Serves both the version check and the login request. The type argument tells the two apart.
	 */
	private IYCSDKHttpCallBack httpCallback = new IYCSDKHttpCallBack() {

		@Override
		public void httpError(int type, String error) {
			// A failed login request (1001) reaches the game as a login error and a failed version
			// check (1005) as an init error.
			switch (type) {
			case YCode.HttpCode.LOGIN_CODE:
				userListener.ycsdkLoginError(error);
				break;
			case YCode.HttpCode.CHECK_VERSION:
				userListener.ycsdkInitError(error);
				break;

			default:
				break;
			}
			YCLog.d(TAG, "网络连接异常,请检查网络后重试！" + error);
		}

		@Override
		public void httpSuccess(int type, String result) {
			YCLog.d(TAG, "YC_request type:" + type + " request result:" + result);
			// Only a response whose "code" is "0" is acted on. Any other code shows the server's
			// "msg" as a toast and reports it as the request's error.
			if (YCUtil.getJsonCode("code", result).equals(YCode.HttpCode.SUCCESS)) {
				YCLog.d(TAG, "YC_http callback code:" + type);
				switch (type) {
				case YCode.HttpCode.LOGIN_CODE:
					// The login flag is set, and the user is filled from the response's "obj" map,
					// before the game, the announcement, voice and the plug get the user. They all
					// see the server-side account data.
					proxy.setLogin(true);
					user.setParams(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
					userListener.ycsdkLoginSuccess(user);
					proxy.platformShowAnnouncement();
					YCSDKVoice.getInstance().initYcsdkVoice(activity, user);
					plug.sdkLogin();
					break;
				case YCode.HttpCode.CHECK_VERSION:
					// The version response's "obj" map goes to the updater. Init goes on only from
					// its noneUpdata callback.
					updataApplication(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
					break;
				}
			} else {
				YCLog.d(TAG, "请求验证不通过，请检查请求地址和参数是否有误。");
				YCUtil.showToast(YCUtil.getJsonCode("msg", result));
				httpError(type, YCUtil.getJsonCode("msg", result));
			}
		}
	};
	/**
	 * Reaches the proxy only through setProxyListener in proxyStartSplash, so no channel result
	 * can arrive before the splash is set up.
	 */
	private Proxy.IProxyListener proxyListener = new Proxy.IProxyListener() {

		@Override
		public void proxyPaySuccess() {
			PjLog.d("支付成功回调给游戏");
			userListener.ycsdkPaySuccess();
		}

		@Override
		public void proxyPayError(String error) {
			PjLog.d("支付失败回调给游戏");
			userListener.ycsdkPayError(error);
		}

		@Override
		public void proxyPayCancel() {
			PjLog.d("支付取消回调给游戏");
			userListener.ycsdkPayCancel();
		}

		@Override
		public void proxyLogout() {
			PjLog.d("proxyLogout回调给游戏");
			// The login flag is cleared before the game is told, so calls the game makes in
			// ycsdkLogout already see the proxy as logged out.
			proxy.setLogin(false);
			userListener.ycsdkLogout();
		}

		@Override
		public void proxyLoginSuccess(String uid, String token) {
			// A channel login is not final here. The uid and token are sent with the SDK version
			// to the SDK server, and the game gets ycsdkLoginSuccess only when httpSuccess sees
			// code "0".
			proxy.platformCheckIsAdult(user);
			LoginRequest request = new LoginRequest(user, role);
			request.setParams(uid, token, doGetYCSDKVersion());
			YCHttps.getInstance().httpGet(request, httpCallback);
		}

		@Override
		public void proxyLoginError(String error) {
			PjLog.d("proxyLoginError回调给游戏");
			userListener.ycsdkLoginError(error);
		}

		@Override
		public void proxyLoginCancel() {
			PjLog.d("proxyLoginError回调给游戏");
			userListener.ycsdkLoginCancel();
		}

		@Override
		public void proxyInitSuccess() {
			PjLog.d("proxyInitSuccess回调给游戏");
			// The flag is set and the plug is built before the game is notified. Lifecycle
			// forwarding, sharing and role updates then work as soon as ycsdkInitSuccess returns.
			isInitSuccess = true;
			proxy.setInitSuccess(isInitSuccess);
			initPulg();
			ycsdkUpdata();
			userListener.ycsdkInitSuccess();
		}

		@Override
		public void proxyInitError(String error) {
			PjLog.d("proxyInitError回调给游戏");
			userListener.ycsdkInitError(error);
		}
	};
	private IYCSDKUserListener userListener;
	/**
	 * One instance for the whole process. getProxy fills it from the config and a successful login
	 * fills it from the server.
	 */
	private YCSDKUserInfo user = new YCSDKUserInfo();
	/**
	 * Changed in place by doUpdataGameRoleInfo and passed to each request, so later requests carry
	 * the latest role fields.
	 */
	private YCSDKRoleInfo role = new YCSDKRoleInfo();
	private YCSDKPermissionUtil permissionUtil = YCSDKPermissionUtil.getInstance();
	/**
	 * Filled from the decrypted "params" asset in initYcsdk. Its isPay flag decides whether doPay
	 * goes ahead.
	 */
	private YCSDKParams params = new YCSDKParams();
	private YCSDKThreadEvent events = YCSDKThreadEvent.INSTANCE;

	private YCSDK() {
	}

	/**
	 * The request is built from user and role, so it must run after getProxy has filled the user's
	 * channel data from the config.
	 */
	private void checkVersion() {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				CheckVersionRequest request = new CheckVersionRequest(user, role);
				YCHttps.getInstance().httpGet(request, httpCallback);
			}
		});
	}

	/**
	 * Double-checked locking: the unsynchronized check skips the lock after the first call, and
	 * the second check inside the lock stops two threads from both creating an instance.
	 */
	public static YCSDK getInstance() {
		if (_instance == null) {
			synchronized (YCSDK.class) {
				if (_instance == null) {
					_instance = new YCSDK();
				}
			}
		}
		return _instance;
	}

	/**
	 * If the config asset is empty, the game gets an init error and no proxy is built, so the rest
	 * of init stops at proxyStartSplash. Otherwise the config map sets YCUtil.isShowButton and the
	 * user's fields, and the user's channel code picks the proxy class.
	 */
	private void getProxy() {
		String config = YCUtil.getAssetsFiel("ycsdk_config");
		if (config.equals("")) {
            /* 初始化失败 配置文件读取错误 */
			userListener.ycsdkInitError("配置文件读取错误");
		} else {
			Map<String, String> map = YCUtil.getJsonStringToMap(config);
			YCUtil.isShowButton = map.get("YCSDK_SHOW_RETURE_SPLASH");
			YCUtil.ProxyUtil.setUserInfoParams(user, map);
			if (proxy == null)
				proxy = ProxyFactory.createProxy(user.getYcChannelCode(), user, role);
		}
	}

	private void initPulg() {
		YCLog.d(TAG, "YC_to init plug");
		plug = YCSDKPlug.getInstance();
		// The plug gets the same activity, user, role and proxy objects as everything else, so
		// later changes to the role are seen there too.
		plug.init(activity, user, role, proxy);

	}

	private void initSDKAfterCheckVersion() {
		initYcsdk();
	}

	/**
	 * The DES key is set first, because decodeDecryptor needs it to decrypt the "params" asset.
	 * Any exception is only printed: paramsStr keeps its initial value and is parsed anyway, and
	 * init goes on to the splash.
	 */
	private void initYcsdk() {
		YCSDKDESUtil desUtil = new YCSDKDESUtil();
		try {
			desUtil.setKey(YCSDKDESUtil.DES_KEY);
		} catch (InvalidKeyException | InvalidKeySpecException | IOException e) {
			e.printStackTrace();
		}
		String paramsStr = "";
		try {
			paramsStr = desUtil.decodeDecryptor(desUtil.setContext(YCUtil.getAssetsFiel("params")));
		} catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException e) {
			e.printStackTrace();
		}
		params.setParams(YCUtil.getJsonStringToMap(paramsStr));
		PjLog.d(paramsStr);

		proxyStartSplash();
	}

	/**
	 * The float flag, params, listener and splash info must reach the proxy before the splash
	 * starts. proxyInit runs only after splashComplete, passed through events.threadChange. With
	 * no proxy, init ends here with only a log line, and the game gets neither success nor error.
	 */
	private void proxyStartSplash() {
		if (proxy != null) {
			YCLog.d(TAG, "YC_set init proxy params and to splash");
			proxy.platformShowFloat(isShowHwyFloat);
			proxy.setProxyListener(params, proxyListener, activity, gameSplashInfo);
			proxy.startSplashHandler(new ISplashCallback() {

				@Override
				public void splashComplete() {
					YCLog.d(TAG, "YC_The Splash was complete");
					events.threadChange(new IThreadEvent() {

						@Override
						public void runMainThread() {
							proxy.proxyInit();
						}
					});
				}
			});
		} else {
			YCLog.e(TAG, "YC_the proxy is null - the channelCode is:" + user.getYcChannelCode());
		}
	}

	/**
	 * getProxy must come first, because it fills the user that the version request is built from.
	 */
	private void toCheckVersion() {
		getProxy();
		checkVersion();
	}

	/**
	 * Only the noneUpdata callback is handled here. Any other outcome of the update is left to
	 * YCSDKUpdataUtil, and init does not continue from it.
	 */
	private void updataApplication(Map<String, String> map) {
		YCSDKUpdataUtil updataUtil = new YCSDKUpdataUtil();
		updataUtil.startUpdate(activity, map, user.getYcChannelCode(), new IUpdataListener() {
			@Override
			public void noneUpdata() {
				initSDKAfterCheckVersion();
				YCLog.i(TAG, "YC_no update to init YCSDK");
			}
		});
	}

	private void ycsdkUpdata() {
		if (YCLog.debug) {
		}
	}

	@Override
	public void applicationAttachBaseContext(Application application, Context base, Proxy proxy) {
		this.proxy = proxy;
		if (proxy != null)
			proxy.applicationAttachBaseContext(application, base, proxy);
	}

	@Override
	public void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy) {
		if (proxy != null)
			proxy.applicationOnConfigurationChanged(application, newConfig, proxy);
	}

	@Override
	public void applicationOnCreate(Application application, Proxy proxy, YCSDKParams ycsdkParams, String branchValue, String bThemeCode) {
		if (proxy != null)
			proxy.applicationOnCreate(application, proxy, ycsdkParams, branchValue, bThemeCode);
	}

	@Override
	public void applicationOnLowMemory(Application application, Proxy proxy) {
		if (proxy != null)
			proxy.applicationOnLowMemory(application, proxy);
	}

	@Override
	public void applicationOnTerminate(Application application, Proxy proxy) {
		if (proxy != null)
			proxy.applicationOnTerminate(application, proxy);
	}

	@Override
	public void applicationOnTrimMemory(Application application, int level, Proxy proxy) {
		if (proxy != null)
			proxy.applicationOnTrimMemory(application, level, proxy);
	}

	@Deprecated
	public void doCheckVersion() {
	}

	public void doCloseSplash() {
	}

	@Override
	public void doExit(@NonNull final IYCSDKExit exit) {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				if (proxy != null && exit != null)
					proxy.proxyExit(exit);
			}
		});
	}

	public YCSDKVoice doGetVoiceRecordServer() {
		return YCSDKVoice.getInstance();
	}

	@Override
	public String doGetYCSDKVersion() {
		// Sent with every login request in proxyLoginSuccess.
		return "2.4.3";
	}

	@Override
	public void doInit(@NonNull final Activity activity, @NonNull GameSplashInfo gameSplashInfo, @NonNull final IYCSDKUserListener userListener) {
		permissionUtil.init(activity);
		YCUtil.setActivity(activity);
		this.userListener = userListener;
		this.activity = activity;
		this.gameSplashInfo = gameSplashInfo;
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				if (AppUtil.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
					YCLog.d(TAG, "YC_to checkPermission");
					permissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE, new IRequestPermissionCallback() {

						@Override
						public void requestSuccess(String permission) {
							if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
								YCLog.d(TAG, "YC_get permission success :" + permission);
								permissionUtil.setReadPhonePermission(true);
								toCheckVersion();
							}
						}

						@Override
						public void requestError(String permission) {
							ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
							if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
								YCLog.d(TAG, "YC_get permission failed :" + permission);
								permissionUtil.setReadPhonePermission(false);
								toCheckVersion();
							}
						}
					});
				} else {
					YCLog.d(TAG, "YC_to check version");
					toCheckVersion();
				}
			}
		});
	}

	/**
	 * Only stores the activity and listener. Nothing is requested and no proxy is built, so init
	 * does not start from this overload.
	 */
	public void doInit(Activity activity, IYCSDKUserListener userListener) {
		this.activity = activity;
		this.userListener = userListener;
	}

	@Override
	public void doLogin() {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				if (proxy != null)
					proxy.proxyLogin();
			}
		});
	}

	@Override
	public void doLogout() {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				if (proxy != null)
					proxy.proxyLogout();
			}
		});
	}

	@Override
	public void doPay(@NonNull final GamePayInfo info) {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				// The pay switch comes from the decrypted params, so payment is refused with an
				// error callback until initYcsdk has loaded a params map that turns it on.
				if (params.isPay()) {
					YCLog.d(TAG, "游戏支付下单参数信息" + info.toString());
					proxy.payBefor(info);
				} else {
					userListener.ycsdkPayError("支付失败，支付未开启");
				}
			}
		});
	}

	@Override
	public void doSetDebug(Boolean SDKIsDebug) {
		// A static flag, so it changes logging for every YCLog user in the process.
		YCLog.debug = SDKIsDebug;
	}

	@Override
	public void doShare(final String title, final String msg, final String url, final String imgUrl, final IShareCallback callback) {
		YCLog.i("调用分享", "调用分享" + user.getYcChannelCode());
		// For example, with a proxy present and the channel code "qq", the channel's own share is
		// used. Every other case uses the plug, and nothing happens if the plug has not been built
		// yet.
		if (proxy != null && "qq".equals(user.getYcChannelCode())) {
			// 调用渠道分享
			YCLog.i(TAG, "调用渠道分享");
			events.threadChange(new IThreadEvent() {

				@Override
				public void runMainThread() {
					proxy.proxyShare(title, msg, url, imgUrl, callback);
				}
			});
		} else {
			// 调用插件分享
			YCLog.i(TAG, "调用插件分享");
			events.threadChange(new IThreadEvent() {

				@Override
				public void runMainThread() {
					if (plug != null)
						plug.shareData(title, msg, url, imgUrl, callback);
				}
			});
		}
	}

	@Deprecated
	public void doShowAnnouncement() {
	}

	@Override
	public void doShowAntiAddictionQuery(@Nullable IYCSDKVisitorToUser iycsdkVisitorToUser, @Nullable YCSDKForceType type) {
		if (proxy != null)
			proxy.platformShowAntiAddictionQuery(iycsdkVisitorToUser, type);
	}

	@Deprecated
	public void doShowFloat(YCSDKFloatStep isShow) {
		isShowHwyFloat = isShow;
	}

	@Override
	public void doShowRealNameRegister(@NonNull IRealNameRegister iRealNameRegister, @Nullable YCSDKForceType type) {
		if (proxy != null && iRealNameRegister != null)
			proxy.platformShowRealNameRegister(iRealNameRegister, type);
	}

	public void doShowUserHome() {
		if (proxy != null)
			proxy.platformShowUserHome();
	}

	/**
	 * Stores the activity and splash info and builds the proxy from the config if needed. The
	 * splash itself starts only through the init flow in proxyStartSplash.
	 */
	public void doStartSplash(Activity activity, GameSplashInfo info) {
		this.activity = activity;
		gameSplashInfo = info;
		if (proxy == null)
			getProxy();
	}

	@Override
	public void doSwitchAccount() {
		events.threadChange(new IThreadEvent() {

			@Override
			public void runMainThread() {
				if (proxy != null)
					proxy.platformSwitchAccount();
			}
		});
	}

	@Override
	public synchronized void doUpdataGameRoleInfo(@NonNull final YCSDKGameStep step, @NonNull GameRoleInfo info) {
		if (info == null
				|| info.getBalance() == null
				|| info.getCallBackInfo() == null
				|| info.getRoleCreateTime() == null
				|| info.getRoleId() == null
				|| info.getRoleLevel() == null
				|| info.getRoleLevelChangeTime() == null
				|| info.getRoleName() == null
				|| info.getRoleVipLevel() == null
				|| info.getServerId() == null
				|| info.getServerName() == null
				|| info.getUnionId() == null
				|| info.getUnionName() == null
				|| info.getRoleProfession() == null
				|| info.getUnionId() == null) {
			YCUtil.showToast("所传角色参数不符合要求，请参照文档传递！！！");
			return;
		}
		role.setBalance(info.getBalance());
		role.setCallBackInfo(info.getCallBackInfo());
		role.setRoleCreateTime(info.getRoleCreateTime());
		role.setRoleId(info.getRoleId());
		role.setRoleLevel(info.getRoleLevel());
		role.setRoleLevelChangeTime(info.getRoleLevelChangeTime());
		role.setRoleName(info.getRoleName());
		role.setRoleVipLevel(info.getRoleVipLevel());
		role.setServerId(info.getServerId());
		role.setServerName(info.getServerName());
		role.setUnionId(info.getUnionId());
		role.setUnionName(info.getUnionName());
		role.setRoleProfession(info.getRoleProfession());
		role.setUnionId(info.getUnionId());
		YCLog.i(TAG, "YC_step = " + step.name() + " " + role.toString());
		// The proxy hears of every step. The plug's register and login hooks run only for
		// create_role and login_game.
		events.threadChange(new IThreadEvent() {
			@Override
			public void runMainThread() {
				proxy.platformUpdataGameRoleInfo(step);
				/* 只在创角色或登录时触发 */
				if (step == YCSDKGameStep.create_role) {
					YCLog.d(TAG, "YC_Do updataGame info for create role");
					plug.register();
				} else if (step == YCSDKGameStep.login_game) {
					YCLog.d(TAG, "YC_Do updataGame info for login game");
					plug.login();
				}
			}
		});
	}

	@Override
	public void doUpdataScore(String millis, String score) {
		if (proxy != null)
			proxy.platformUpdataScore(millis, score);
	}

	/**
	 * Returns the live shared object, not a copy, so changes made by the caller are seen by later
	 * requests.
	 */
	public YCSDKRoleInfo getRole() {
		return role;
	}

	public YCSDKUserInfo getUser() {
		return user;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle call reaches the proxy only after init has succeeded. Earlier calls are
		// dropped and only logged.
		if (proxy != null && isInitSuccess)
			proxy.onActivityResult(requestCode, resultCode, data);
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onActivityResult");
	}

	@Override
	public void onBackPressed() {
		if (proxy != null && isInitSuccess)
			proxy.onBackPressed();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (proxy != null && isInitSuccess)
			proxy.onConfigurationChanged(newConfig);
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onConfigurationChanged");
	}

	@Override
	public void onDestroy() {
		if (proxy != null && isInitSuccess)
			proxy.onDestroy();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onDestroy");
        // The plug is destroyed whatever the init flag says, because a plug exists only after a
        // successful init.
        if (plug != null)
            plug.destory();
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (proxy != null && isInitSuccess)
			proxy.onNewIntent(intent);
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onNewIntent");
	}

	@Override
	public void onPause() {
		if (proxy != null && isInitSuccess)
			proxy.onPause();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onPause");
		if (plug != null)
			plug.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Not gated on isInitSuccess: the permission request in doInit comes before init, and
		// permissionUtil needs this result to call requestSuccess or requestError, which keeps
		// init going.
		if (proxy != null) {
			proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		if (permissionUtil != null)
			permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		if (proxy != null && isInitSuccess)
			proxy.onRestart();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onRestart");
	}

	@Override
	public void onResume() {
		if (proxy != null && isInitSuccess)
			proxy.onResume();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onResume");
		// The plug resumes whatever the init flag says. It is built only after a successful init,
		// so the null check is enough.
		if (plug != null)
			plug.onResume();
	}

	@Override
	public void onStart() {
		if (proxy != null && isInitSuccess)
			proxy.onStart();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onStart");
	}

	@Override
	public void onStop() {
		if (proxy != null && isInitSuccess)
			proxy.onStop();
		else
			PjLog.d("初始化没成功或者proxy为null 拒绝调用onStop");
	}
}

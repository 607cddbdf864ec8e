/*
 * Runs a scripted pass through the SDK from one Activity: onCreate starts the SDK, and each
 * success or failure callback starts the next step, from login to role reports, a pay, a share,
 * the plug-ins and finally the exit. Init and login failures only print, so the chain stops there
 * and exited stays false. Every lifecycle, permission and result callback the Activity gets is
 * passed on to the same YCSDK instance, and activity results go to PluginWrapper as well. The
 * exited flag is the only state the steps share with a caller, and it turns true only in exitGame.
 */
package com.GF.acgmcncn.hwyad.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.elravik.framework.AdTrackingAppsFlyer;
import com.elravik.framework.AdTrackingFacebook;
import com.elravik.framework.IAPOnlineMycard;
import com.elravik.framework.PluginWrapper;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKUserListener;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * A game's Activity, the SDK's caller: it forwards its lifecycle to YCSDK, starts the SDK and goes
 * on from each callback to the next job, then hosts the pay and tracking plug-ins once and exits.
 */
public class GameActivity extends Activity implements IYCSDKUserListener, IYCSDKExit {
	private final YCSDK sdk = YCSDK.getInstance();
	/**
	 * Built with the Activity on the thread that constructs it, so the Runnables hostPlugins posts
	 * run later on that thread's looper.
	 */
	private final Handler handler = new Handler();
	/**
	 * RunExample waits on this through isExited.
	 */
	private boolean exited = false;

	private static void print(String line) {
		System.out.println("[game] " + line);
	}

	public boolean isExited() {
		return exited;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PluginWrapper gets the Activity before the SDK starts and before hostPlugins builds any
		// plug-in.
		PluginWrapper.init(this);
		// The third argument makes this Activity the listener, so control comes back in
		// ycsdkInitSuccess or ycsdkInitError.
		sdk.doInit(this, new GameSplashInfo(1, new ArrayList<String>(Arrays.asList("yc_demo_splash_one", "yc_demo_splash_two"))), this);
	}

	@Override
	public void ycsdkInitSuccess() {
		print("ycsdkInitSuccess");
		sdk.doLogin();
	}

	@Override
	public void ycsdkInitError(String errorMsg) {
		print("ycsdkInitError " + errorMsg);
	}

	@Override
	public void ycsdkLoginSuccess(YCSDKUserInfo user) {
		// Both role reports and the pay are sent from here, so neither happens without a
		// successful login.
		print("ycsdkLoginSuccess uid=" + user.getUid() + " token=" + user.getToken() + " passport=" + user.getPassport());
		GameRoleInfo role = new GameRoleInfo();
		role.setBalance("100");
		role.setCallBackInfo("example");
		// The creation time is in whole seconds, so 12345678 ms gives "12345".
		role.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
		role.setRoleId("role-1");
		role.setRoleLevel("1");
		// The level change time reuses the creation time, so both fields carry the same seconds
		// value.
		role.setRoleLevelChangeTime(role.getRoleCreateTime());
		role.setRoleName("Hero");
		role.setRoleProfession("mage");
		role.setRoleVipLevel("0");
		role.setServerId("s1");
		role.setServerName("Server 1");
		role.setUnionId("none");
		role.setUnionName("none");
		// create_role is reported before login_game, with the same role object for both.
		sdk.doUpdataGameRoleInfo(YCSDKGameStep.create_role, role);
		sdk.doUpdataGameRoleInfo(YCSDKGameStep.login_game, role);
		GamePayInfo pay = new GamePayInfo();
		pay.setGameCash(6);
		pay.setGameCount(1);
		pay.setGameOrderNo("example-order-1");
		pay.setGameProductId("gem_pack");
		pay.setGameCallbackUrl("http://game.example/notify");
		pay.setGameCallbackInfo("example");
		pay.setGameShopImageName("gem");
		sdk.doPay(pay);
	}

	@Override
	public void ycsdkLoginCancel() {
		print("ycsdkLoginCancel");
	}

	@Override
	public void ycsdkLoginError(String errorMsg) {
		print("ycsdkLoginError " + errorMsg);
	}

	@Override
	public void ycsdkLogout() {
		print("ycsdkLogout");
	}

	@Override
	public void ycsdkPaySuccess() {
		// Each of the three pay outcomes calls share, so the chain goes on whether or not the pay
		// went through.
		print("ycsdkPaySuccess");
		share();
	}

	@Override
	public void ycsdkPayCancel() {
		print("ycsdkPayCancel");
		share();
	}

	@Override
	public void ycsdkPayError(String errorMsg) {
		print("ycsdkPayError " + errorMsg);
		share();
	}

	private void share() {
		// Both share outcomes call hostPlugins, so a failed share still leads to the plug-ins and
		// the exit.
		sdk.doShare("Come and play", "I reached level 1", "http://game.example/", "", new IShareCallback() {
			@Override
			public void shareSuccess() {
				print("shareSuccess");
				hostPlugins();
			}

			@Override
			public void shareError(String msg) {
				print("shareError " + msg);
				hostPlugins();
			}
		});
	}

	/** The plug-in framework host's part: create the plug-ins, pay and track once, then exit. */
	private void hostPlugins() {
		// The plug-ins are built at once on the callback's thread, but their pay and tracking
		// calls wait for the posted Runnable below.
		final IAPOnlineMycard myCard = new IAPOnlineMycard(this);
		final AdTrackingAppsFlyer appsFlyer = new AdTrackingAppsFlyer(this);
		final AdTrackingFacebook facebook = new AdTrackingFacebook(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Hashtable<String, String> product = new Hashtable<String, String>();
				product.put("Product_Id", "gem_pack");
				product.put("Product_Name", "Gems");
				product.put("Product_Price", "30");
				product.put("Role_Id", "role-1");
				myCard.payForProduct(product);
				Hashtable<String, String> user = new Hashtable<String, String>();
				user.put("User_Id", "role-1");
				appsFlyer.onLogin(user);
				facebook.trackEvent("level_up");
			}
		});
		// The exit is posted 3000 ms later, so the plug-in calls above run first and have that
		// long before doExit gets this Activity as the exit callback.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sdk.doExit(GameActivity.this);
			}
		}, 3000);
	}

	/**
	 * exited is set before finish, so anything waiting on isExited sees the exit as the Activity
	 * winds down.
	 */
	@Override
	public void exitGame() {
		print("exitGame");
		exited = true;
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	/**
	 * On the way down the SDK runs before super, the reverse of onStart, onRestart and onResume,
	 * where super runs first.
	 */
	@Override
	protected void onPause() {
		sdk.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		sdk.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}

	/**
	 * The SDK sees the key before super, whose default finishes the Activity.
	 */
	@Override
	public void onBackPressed() {
		sdk.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Results go to both the SDK and PluginWrapper; a plug-in's result, such as the paid intent
	 * the MyCard tests hand to PluginWrapper.onActivityResult, is handled by the second call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
}

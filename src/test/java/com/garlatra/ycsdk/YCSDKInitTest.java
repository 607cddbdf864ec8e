/*
 * Covers YCSDK.doInit from the permission request through the version check and splash to the
 * initSuccess or initError event, and also checks two YCHttps requests sent at once. Each test
 * either grants READ_PHONE_STATE beforehand or answers the request itself through
 * onRequestPermissionsResult. Server behaviour is changed with Stub.set before init. Results are
 * read from the events list, from Robolectric's shadows of toasts, dialogs and permission
 * requests, and from the text of Stub's request log.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.GF.acgmcncn.hwyad.R;

import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.XGRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class YCSDKInitTest extends Game {

	@Test
	public void initWithPermissionGrantedChecksVersionAndSucceeds() throws Exception {
		initSdk();
		assertEquals(Arrays.asList("initSuccess"), events);
		// The request log holds the version check's path, so the check reached the server before
		// initSuccess.
		assertTrue(Stub.log(false).contains("/rest/demo/v2/hwyad/checkVersion.do"));
	}

	@Test
	public void initGoesOnWhenThePhonePermissionIsRefused() {
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		// The permission request comes asynchronously, so the test waits until one is recorded
		// before it answers it.
		await(() -> shadowOf(activity).getLastRequestedPermission() != null);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// A refused phone permission must still end in initSuccess.
		YCSDK.getInstance().onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_DENIED});
		awaitEvent("initSuccess");
	}

	@Test
	public void anInterruptedPermissionRequestCountsAsARefusal() {
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		await(() -> shadowOf(activity).getLastRequestedPermission() != null);
		// Empty arrays are what Android delivers when a permission request is interrupted; init
		// treats this as a refusal and goes on to initSuccess.
		YCSDK.getInstance().onRequestPermissionsResult(0, new String[0], new int[0]);
		awaitEvent("initSuccess");
	}

	@Test
	public void cancellingTheSplashEndsItAtOnce() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// A splash flag of 1 with two image names, against the 0 and null that the other tests
		// pass.
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(1,
				new ArrayList<String>(Arrays.asList("yc_demo_splash_one", "yc_demo_splash_two"))), listener);
		await(() -> showingDialogWith(R.id.splash_lay) != null);
		showingDialogWith(R.id.splash_lay).cancel();
		idle(); // the images' hold time has not passed
		// Cancelling ends the splash without waiting for the images' time, so a single idle pass
		// is enough for initSuccess.
		assertEquals(Arrays.asList("initSuccess"), events);
	}

	@Test
	public void splashImagesShowBeforeInitSucceeds() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(1,
				new ArrayList<String>(Arrays.asList("yc_demo_splash_one", "yc_demo_splash_two"))), listener);
		await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		// While the splash dialog shows, no initSuccess has been reported; it comes only after the
		// splash ends and the dialog is gone.
		assertNull(lastEvent("initSuccess"));
		awaitEvent("initSuccess");
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anUnknownAppKeyGetsTheServersMessageAndNoInit() throws Exception {
		// With a different app key the version check answers with a sign error, whose text appears
		// as a toast and in the initError event.
		Stub.set("appkey", "another-key");
		try {
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
			await(() -> "checkVersion sign error".equals(ShadowToast.getTextOfLatestToast()));
			awaitEvent("initError");
			assertEquals(Arrays.asList("initError checkVersion sign error"), events);
		} finally {
			// Restored in finally so the usual key is back even if an assertion fails.
			Stub.set("appkey", "a76d3112249aa484");
		}
	}

	@Test
	public void aVersionCheckThatReachesNoServerReportsAnInitError() {
		Stub.set("sdkServer", "down");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		awaitEvent("initError");
		assertEquals(Arrays.asList("initError HTTP 503"), events);
		// Exactly four version-check requests got 503 before the error was reported, so the check
		// is tried four times in all.
		assertEquals(4, Stub.lines("checkVersion.do", "-> 503").size());
	}

	@Test
	public void initWithoutANetworkReportsAnInitError() {
		// With no active network, init reports initError with the SDK's network message.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		awaitEvent("initError");
		assertEquals(Arrays.asList("initError 网络连接异常,请检查网络后重试！"), events);
	}

	@Test
	public void twoRequestsAtOnceEachAnswerWithTheirOwnType() {
		YCUtil.setActivity(activity);
		// Synchronized, since both callbacks add to it and the two requests may answer
		// concurrently.
		final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
		IYCSDKHttpCallBack callback = new IYCSDKHttpCallBack() {
			public void httpSuccess(int type, String result) { answers.add(type + " " + YCUtil.getJsonCode("code", result)); }
			public void httpError(int type, String error) { answers.add(type + " " + error); }
		};
		YCSDKUserInfo user = new YCSDKUserInfo();
		// Fills the user from the parsed ycsdk_config asset, because doInit, which would otherwise
		// do this, is not called here.
		YCUtil.ProxyUtil.setUserInfoParams(user, YCUtil.getJsonStringToMap(YCUtil.getAssetsFiel("ycsdk_config")));
		YCHttps.getInstance().httpGet(new CheckVersionRequest(user, new YCSDKRoleInfo()), callback);
		YCHttps.getInstance().httpGet(new XGRequest(user, new YCSDKRoleInfo()), callback);
		await(() -> answers.size() == 2);
		// Compared as sets because the answers can arrive in either order; each pairs a distinct
		// request type with code 0, so neither callback got the other request's type.
		assertEquals(new HashSet<String>(Arrays.asList("1005 0", "1004 0")), new HashSet<String>(answers));
	}
}

package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garlatra.ycsdk.gameinfo.GameSplashInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class YCSDKInitTest extends Game {

	@Test
	public void initWithPermissionGrantedChecksVersionAndSucceeds() throws Exception {
		initSdk();
		assertEquals(Arrays.asList("initSuccess"), events);
		assertTrue(Stub.log(false).contains("/rest/demo/v2/hwyad/checkVersion.do"));
	}

	@Test
	public void initGoesOnWhenThePhonePermissionIsRefused() {
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		await(() -> shadowOf(activity).getLastRequestedPermission() != null);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		YCSDK.getInstance().onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
				new int[] {PackageManager.PERMISSION_DENIED});
		awaitEvent("initSuccess");
	}

	@Test
	public void splashImagesShowBeforeInitSucceeds() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(1,
				new ArrayList<String>(Arrays.asList("yc_demo_splash_one", "yc_demo_splash_two"))), listener);
		await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertNull(lastEvent("initSuccess"));
		awaitEvent("initSuccess");
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anUnknownAppKeyGetsTheServersMessageAndNoInit() throws Exception {
		Stub.set("appkey", "another-key");
		try {
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
			await(() -> "checkVersion sign error".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(lastEvent("initSuccess"));
		} finally {
			Stub.set("appkey", "a7f3c9e1d2b84f6a");
		}
	}
}

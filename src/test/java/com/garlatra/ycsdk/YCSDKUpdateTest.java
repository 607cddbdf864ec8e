/*
 * Drives the update dialog that doInit shows when the version check reports version 4, with one
 * test for each updateMode value: 1 is a forced APK download, 2 an optional APK, 3 a forced web
 * page and 4 an optional web page, while 5 lets init go on. startWithUpdate sets the mode, grants
 * the phone permission and waits for the dialog; each test then clicks a button. Results are read
 * from the started intents, the downloaded file, toasts and the events list.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.GF.acgmcncn.hwyad.R;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class YCSDKUpdateTest extends Game {

	private void startWithUpdate(String mode) throws Exception {
		Stub.set("newestVersion", "4");
		Stub.set("updateMode", mode);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		// The dialog appears asynchronously after the version check, so the test waits until it
		// exists, holds the ok button and is showing.
		await(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.yc_btn_ok) != null
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forcedApkUpdateDownloadsTheApkAndKeepsAskingWithoutInit() throws Exception {
		startWithUpdate("1");
		dialogView(R.id.yc_btn_ok).performClick();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file begins with the 15 bytes "PK-newest-apk-4" and is named after the app with
		// version 1.0.3.
		assertEquals("PK-newest-apk-4", new String(Files.readAllBytes(apk.toPath()), "UTF-8").substring(0, 15));
		assertEquals("demo_1.0.3.apk", apk.getName());
		// A forced update keeps its dialog up and never reports initSuccess.
		assertNotNull(showingDialogWith(R.id.yc_btn_ok));
		assertNull(lastEvent("initSuccess"));
	}

	@Test
	public void aBrokenOffDownloadIsFetchedWholeOnTheNextTry() throws Exception {
		// With apk set to "cut" the download breaks off, and the failure toast appears.
		Stub.set("apk", "cut");
		startWithUpdate("1");
		dialogView(R.id.yc_btn_ok).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("更新失败"));
		Stub.set("apk", "whole");
		showingDialogWith(R.id.yc_btn_ok).findViewById(R.id.yc_btn_ok).performClick();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		File apk = new File(shadowOf(activity).getNextStartedActivity().getData().getPath());
		// The retry's file is exactly 15 header bytes plus 2000 more, 2015 in all, so the second
		// try gave the whole download.
		assertEquals("PK-newest-apk-4".length() + 2000, apk.length());
	}

	@Test
	public void anUnknownUpdateModeLetsInitGoOn() throws Exception {
		Stub.set("newestVersion", "4");
		// Mode 5 matches no update mode, so init carries on and reports only initSuccess.
		Stub.set("updateMode", "5");
		initSdk();
		assertEquals(Arrays.asList("initSuccess"), events);
	}

	@Test
	public void optionalApkUpdateCanBeSkippedAndInitGoesOn() throws Exception {
		startWithUpdate("2");
		dialogView(R.id.yc_btn_cancle).performClick();
		awaitEvent("initSuccess");
	}

	@Test
	public void forcedWebUpdateOpensTheBrowserAndKeepsAsking() throws Exception {
		startWithUpdate("3");
		dialogView(R.id.yc_btn_ok).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The ok button starts a chooser; the browser intent is inside it under EXTRA_INTENT, and
		// its data is the newest APK's address.
		Intent web = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://packages.example/ycsdk/apk/newest.apk", web.getDataString());
		assertNotNull(showingDialogWith(R.id.yc_btn_ok));
		assertNull(lastEvent("initSuccess"));
	}

	@Test
	public void optionalWebUpdateOpensTheBrowser() throws Exception {
		startWithUpdate("4");
		dialogView(R.id.yc_btn_ok).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
	}

	@Test
	public void noUpdateWithANewerSdkOnTheServerShowsTheSdkNotice() throws Exception {
		// With preStatus 1 and a server SDK version of 2.5.0, above the usual 2.4.3 restored
		// below, a notice that mentions SDK is shown even though there is no app update.
		Stub.set("preStatus", "1");
		Stub.set("sdkVersion", "2.5.0");
		try {
			initSdk();
			// the plug-ins' requests may show progress dialogs after the notice, so it need not be the latest
			await(() -> showingDialogWith(R.id.yc_txt_msg) != null && ((TextView) showingDialogWith(R.id.yc_txt_msg)
					.findViewById(R.id.yc_txt_msg)).getText().toString().contains("SDK"));
		} finally {
			Stub.set("sdkVersion", "2.4.3");
		}
	}
}

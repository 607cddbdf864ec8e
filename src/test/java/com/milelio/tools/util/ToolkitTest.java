/*
 * Robolectric tests of PjHttp and PjPermissionUtil. Downloads and requests go to the stub server
 * and are polled with Game.await until their callbacks land in seen. The permission checks are
 * answered by hand through onRequestPermissionsResult, and the warning dialog's buttons are
 * clicked. Both utilities are INSTANCE singletons, so state left in them carries over between
 * tests.
 */
package com.milelio.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.milelio.tools.http.config.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The list is synchronized because the HTTP callbacks may arrive off the test thread while
	 * Game.await reads it.
	 */
	private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Each callback becomes one string, so the test can check both the order of the events and
	 * their values.
	 */
	private final PjHttp.IDownLoadFileCallback download = new PjHttp.IDownLoadFileCallback() {
		public void downLoading(float progress) { seen.add("progress " + progress); }
		public void result(File file) { seen.add("file " + file.length()); }
		public void downError(String message) { seen.add("error " + message); }
	};

	@Test
	public void downLoadFileReportsProgressThenTheFileOrTheError() throws Exception {
		// Stub.start launches the stub server if it is not yet listening, then resets its settings
		// and empties its log.
		Stub.start();
		String dir = activity.getCacheDir().getPath();
		PjHttp.INSTANCE.downLoadFile("http://packages.example/ycsdk/apk/newest.apk", dir, "a.apk", download);
		// The wait ends only once a "file" entry is last. The entry just before it must be the
		// final progress of 1.0.
		Game.await(() -> !seen.isEmpty() && seen.get(seen.size() - 1).startsWith("file"));
		assertEquals("progress 1.0", seen.get(seen.size() - 2));
		assertEquals("file " + new File(dir, "a.apk").length(), seen.get(seen.size() - 1));
		// Requiring more than 2000 bytes shows the whole body was written; Stub.reset sets "apk"
		// to "whole".
		assertTrue(new File(dir, "a.apk").length() > 2000);
		seen.clear();
		PjHttp.INSTANCE.downLoadFile("http://packages.example/no/such.apk", dir, "b.apk", download);
		Game.await(() -> !seen.isEmpty());
		// For a 404 the error is the first entry in seen, so no progress was reported before it.
		assertEquals("error HTTP 404", seen.get(0));
	}

	@Test
	public void sendRequestGivesTheReply() throws Exception {
		Stub.start();
		PjHttp.INSTANCE.sendRequest(HttpMethod.GET, "http://packages.example/ycsdk/pulgconfig/get_xg_token_do.cfg",
				Collections.<String, String>emptyMap(), response -> seen.add(response));
		Game.await(() -> !seen.isEmpty());
		// The reply body is passed on unchanged. Stub.reset sets xgOpen to "0", which matches the
		// expected reply.
		assertEquals("{\"open\":\"0\"}", seen.get(0));
	}

	/**
	 * Each outcome is recorded as the permission followed by the result code's name, such as
	 * SUCCESS or FAILED.
	 */
	private final PjPermissionUtil.IpermissionResult result = (permission, code) -> seen.add(permission + " " + code);

	/**
	 * This plays the system's answer to a refused request. It uses request code 100, the code
	 * these checks are answered with.
	 */
	private void refuse() {
		PjPermissionUtil.INSTANCE.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA},
				new int[] {PackageManager.PERMISSION_DENIED});
	}

	@Test
	public void aGrantedPermissionSucceeds() {
		// Because the permission is already granted, the SUCCESS result arrives at once, with no
		// request and no dialog.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, result);
		assertEquals(Collections.singletonList(Manifest.permission.CAMERA + " SUCCESS"), seen);
	}

	@Test
	public void aRefusalWarnsAndItsButtonsOpenTheSettingsOrReportFailure() {
		// The boolean true turns on the warning dialog shown after a refusal. The request sent to
		// the Activity is checked next.
		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, true, result);
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		refuse();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking the negative button should open the app's settings page. Game.idle runs the
		// work that the click posted to the main looper.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) { // past the permission requests
			settings = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
		// Sending the user to settings reports nothing to the callback.
		assertEquals(Collections.emptyList(), seen);

		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, true, result);
		refuse();
		// The neutral button closes the warning and reports FAILED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Game.idle();
		assertEquals(Collections.singletonList(Manifest.permission.CAMERA + " FAILED"), seen);
	}

	@Test
	public void aRefusalWithTheWarningOffFailsAtOnce() {
		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, false, result);
		refuse();
		assertEquals(Collections.singletonList(Manifest.permission.CAMERA + " FAILED"), seen);
		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, false, result);
		// Empty arrays stand for a request that was interrupted; it is expected to report FAILED
		// as well.
		PjPermissionUtil.INSTANCE.onRequestPermissionsResult(100, new String[0], new int[0]); // interrupted
		assertEquals(Collections.nCopies(2, Manifest.permission.CAMERA + " FAILED"), seen);
		// INSTANCE outlives this test, so the warning setting is switched back on for the tests
		// that follow.
		PjPermissionUtil.INSTANCE.checkPermission(activity, Manifest.permission.CAMERA, true, result); // warnings back on
	}
}

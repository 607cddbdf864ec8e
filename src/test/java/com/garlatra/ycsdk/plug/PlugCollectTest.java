/*
 * Follows the collect plug-in's reports in the request log, picking out lines by gif path and by
 * this test's device id. The paths are activation (_a), start (_s), login (_l) and role creation
 * (_c). The test logs in, then creates a role and enters the game, then inits twice more and bumps
 * versionName between the two. This shows activation is sent once for each app version.
 */
package com.garlatra.ycsdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class PlugCollectTest extends Game {

	private static List<String> collected(String gif) {
		// only this test's device id, so that a late event of an earlier test does not count
		return Stub.lines("collect.vendor.example/" + gif, "i=860000000000001");
	}

	/**
	 * Clears events first, so awaitEvent waits for this init's own initSuccess rather than an
	 * earlier one.
	 */
	private void initAgain() {
		events.clear();
		YCSDK.getInstance().doInit(activity, new GameSplashInfo(0, null), listener);
		awaitEvent("initSuccess");
	}

	@Test
	public void activationOncePerVersionThenStartLoginsAndRegisterReachTheCollectServer() throws Exception {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id, so collected() can tell this test's lines apart in the shared log.
		shadowOf(phone).setDeviceId("860000000000001");
		login();
		// start comes 3 s after init, from the signed-in user (an earlier test's start may arrive too)
		await(() -> collected("_a.gif").size() == 1 && String.join("\n", collected("_s.gif")).contains("p=" + loggedIn.getUid() + ","));
		String activation = collected("_a.gif").get(0);
		// Activation carries the device id as i, an empty th and version 1.0.3, and does not also
		// carry the id as m.
		assertTrue(activation, activation.contains("i=860000000000001") && activation.contains("th=,") && activation.contains("v=1.0.3"));
		assertTrue(activation, !activation.contains("m=860000000000001"));
		// The first login report has lt=0; the login_game step below adds a second with lt=8.
		assertTrue(collected("_l.gif").get(0).contains("lt=0"));

		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.create_role, role());
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.login_game, role());
		await(() -> collected("_c.gif").size() == 1 && collected("_l.gif").size() == 2);
		assertTrue(collected("_c.gif").get(0).contains("r=r1"));
		assertTrue(String.join("\n", collected("_l.gif")).contains("lt=8"));

		// A second init at 1.0.3 sends no new activation; after versionName becomes 1.0.4 the
		// third init sends one whose th is the earlier 1.0.3, for two in all.
		initAgain();
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0.4";
		initAgain();
		await(() -> collected("_a.gif").size() == 2);
		assertTrue(collected("_a.gif").get(1).contains("th=1.0.3"));
		assertEquals(2, collected("_a.gif").size());
	}
}

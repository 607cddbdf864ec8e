/*
 * Checks YCSDK's account calls: login, logout and account switch, exit, the real-name and
 * anti-addiction answers, and whether lifecycle calls pass on before and after init. Each test
 * starts from login() or initSdk() in Game. The SDK answers asynchronously, so each test then
 * waits with await or awaitEvent on loggedIn or the events list before it asserts.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class YCSDKAccountTest extends Game {

	@Test
	public void loginGivesTheServersAccountAndTheSameUidWithANewTokenNextTime() {
		login();
		String uid = loggedIn.getUid();
		String token = loggedIn.getToken();
		assertTrue(uid.matches("\\d+"));
		assertEquals(loggedIn.getYcDeviceImei(), loggedIn.getPassport());
		YCSDK.getInstance().doLogin();
		// The second doLogin answers asynchronously, so the test waits until the stored token
		// changes before it compares; the uid must stay the same while the token does not.
		await(() -> !token.equals(loggedIn.getToken()));
		assertEquals(uid, loggedIn.getUid());
		assertNotEquals(token, loggedIn.getToken());
	}

	@Test
	public void logoutAndSwitchAccountReportLogout() {
		login();
		YCSDK.getInstance().doLogout();
		awaitEvent("logout");
		// Clearing here means the next awaitEvent can only be met by the logout that
		// doSwitchAccount reports, not by the one already recorded.
		events.clear();
		YCSDK.getInstance().doSwitchAccount();
		awaitEvent("logout");
	}

	@Test
	public void exitReachesTheGame() {
		initSdk();
		YCSDK.getInstance().doExit(() -> events.add("exitGame"));
		awaitEvent("exitGame");
	}

	/**
	 * Each callback below appends one entry, so the order of this list is the order in which the
	 * SDK answered.
	 */
	private final List<String> answers = new ArrayList<String>();

	private final IRealNameRegister realName = new IRealNameRegister() {
		public void isNonage() { answers.add("nonage"); }
		public void isOk() { answers.add("ok"); }
		public void isError() { answers.add("error"); }
	};

	private final IYCSDKVisitorToUser visitor = new IYCSDKVisitorToUser() {
		public void visitorToUserCommon(String uid) { answers.add("common " + uid); }
		public void visitorToUserThirdParty(String uid) { answers.add("third " + uid); }
		public void visitorToUserOtherStatus(String uid) { answers.add("other " + uid); }
	};

	@Test
	public void realNameAndAntiAddictionAnswerFromTheLoginsRzType() throws Exception {
		login();
		YCSDK.getInstance().doShowRealNameRegister(realName, null);
		YCSDK.getInstance().doShowAntiAddictionQuery(visitor, null);
		// A null visitor adds nothing to answers; the expected list below has no entry for this
		// call.
		YCSDK.getInstance().doShowAntiAddictionQuery(null, null);
		Stub.set("rzType", "3");
		YCSDK.getInstance().doLogin();
		await(() -> "3".equals(loggedIn.getRzType()));
		YCSDK.getInstance().doShowRealNameRegister(realName, null);
		YCSDK.getInstance().doShowAntiAddictionQuery(visitor, null);
		Stub.set("rzType", "2");
		YCSDK.getInstance().doLogin();
		await(() -> "2".equals(loggedIn.getRzType()));
		YCSDK.getInstance().doShowRealNameRegister(realName, null);
		String uid = loggedIn.getUid();
		// Worked through: the first login's rzType gives ok and other; rzType 3 gives error and
		// common; rzType 2 gives nonage. That makes five entries in call order.
		assertEquals(java.util.Arrays.asList("ok", "other " + uid, "error", "common " + uid, "nonage"), answers);
	}

	/**
	 * True when any PJSDK log line ends with the refusal phrase followed by the call's name, which
	 * is how a lifecycle call made before init shows up.
	 */
	private static boolean refused(String call) {
		for (String message : logged("PJSDK")) {
			if (message.endsWith("拒绝调用" + call)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void activityLifecycleReachesTheChannelOnlyAfterInit() {
		YCSDK.getInstance().onResume();
		assertTrue(refused("onResume"));
		initSdk();
		// Clears the log so the refusal logged before init does not count in the checks below.
		ShadowLog.clear();
		YCSDK.getInstance().onResume();
		YCSDK.getInstance().onPause();
		assertFalse(refused("onResume"));
		assertFalse(refused("onPause"));
	}
}

/*
 * Checks doUpdataGameRoleInfo in two cases. A role with a missing field is refused with a toast
 * and the stored role is left unchanged. create_role followed at once by login_game reaches the
 * stat plug-in in call order, and the role is stored.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;

import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class YCSDKRoleTest extends Game {

	@Test
	public void aMissingFieldIsRefusedAndTheRoleStaysAsItWas() {
		initSdk();
		GameRoleInfo role = role();
		// A null server name alone makes the role fail the check.
		role.setServerName(null);
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.create_role, role);
		assertEquals("所传角色参数不符合要求，请参照文档传递！！！", ShadowToast.getTextOfLatestToast());
		// The stored role still has its empty id, so the refused role was not saved.
		assertEquals("", YCSDK.getInstance().getRole().getRoleId());
	}

	@Test
	public void createRoleThenLoginGameRightAfterReachThePlugInsInOrder() {
		login();
		// Clears the log so that only the plug-in calls caused by the two updates below are
		// counted.
		ShadowLog.clear();
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.create_role, role());
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.login_game, role());
		// The plug-in logs arrive asynchronously, so the test waits for two of them before
		// checking their order.
		await(() -> logged("StatService").size() >= 2);
		assertEquals(Arrays.asList("trackRegistEvent", "trackLoginEvent"), logged("StatService"));
		assertEquals("r1", YCSDK.getInstance().getRole().getRoleId());
	}
}

package com.garlatra.ycsdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class PlugTrackingTest extends Game {

	private static List<String> calls(String tag) {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void dmpAndAdWordsGetTheManifestsValues() {
		initSdk();
		assertEquals(Arrays.asList("setInstallChannel dmp-channel-a", "setCustomorId dmp-id-a", "setDebugEnable true",
				"setAppKey dmp-key-a"), calls("StatConfig"));
		assertEquals(Arrays.asList("startStatService"), calls("StatService"));
		YCSDK.getInstance().onPause();
		YCSDK.getInstance().onResume();
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.create_role, role());
		await(() -> calls("StatService").contains("trackRegistEvent"));
		assertEquals(Arrays.asList("startStatService", "onPause", "onResume", "trackRegistEvent"), calls("StatService"));
		assertEquals(Arrays.asList("report aw-conversion-a aw-label-a 1.00 true"), calls("AdWordsConversionReporter"));
	}
}

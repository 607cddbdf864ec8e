/*
 * Checks that init gives the stat plug-in its config values from the manifest and starts it, that
 * pause, resume and create_role then reach it in that order, and that role creation sends one
 * conversion report.
 */
package com.garlatra.ycsdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class PlugTrackingTest extends Game {

	@Test
	public void dmpAndAdWordsGetTheManifestsValues() {
		initSdk();
		// The config calls are logged in this fixed order.
		assertEquals(Arrays.asList("setInstallChannel dmp-channel-a", "setCustomorId dmp-id-a", "setDebugEnable true",
				"setAppKey dmp-key-a"), logged("StatConfig"));
		assertEquals(Arrays.asList("startStatService"), logged("StatService"));
		YCSDK.getInstance().onPause();
		YCSDK.getInstance().onResume();
		YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.create_role, role());
		await(() -> logged("StatService").contains("trackRegistEvent"));
		assertEquals(Arrays.asList("startStatService", "onPause", "onResume", "trackRegistEvent"), logged("StatService"));
		// One report: conversion id, label, value 1.00 and true.
		assertEquals(Arrays.asList("report aw-conversion-a aw-label-a 1.00 true"), logged("AdWordsConversionReporter"));
	}
}

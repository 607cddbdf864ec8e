/*
 * Checks that doShare picks its share kind from its arguments. A URL gives share_html, a blank URL
 * with an image gives share_images, and no URL and no image gives share_message. Each share
 * answers shareSuccess.
 */
package com.garlatra.ycsdk.plug;

import static org.junit.Assert.assertEquals;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class PlugShareTest extends Game {

	@Test
	public void aUrlSharesHtmlElseAnImageSharesImagesElseAMessage() {
		initSdk();
		IShareCallback callback = new IShareCallback() {
			public void shareSuccess() { events.add("shared"); }
			public void shareError(String msg) { events.add("shareError " + msg); }
		};
		YCSDK.getInstance().doShare("t", "m", "http://game.example/", "http://game.example/a.png", callback);
		// A URL of one space counts as no URL, so the image decides the kind.
		YCSDK.getInstance().doShare("t", "m", " ", "http://game.example/a.png", callback);
		// A null URL and an empty image fall back to a plain message.
		YCSDK.getInstance().doShare("t", "m", null, "", callback);
		// Four events: initSuccess from init and one answer for each share.
		await(() -> events.size() == 4);
		List<String> kinds = new ArrayList<String>();
		// The kind is the second word of each "share ..." line in the share plug-in's log.
		for (String message : logged("BojoyShare")) {
			if (message.startsWith("share ")) {
				kinds.add(message.split(" ")[1]);
			}
		}
		assertEquals(Arrays.asList("share_html", "share_images", "share_message"), kinds);
		assertEquals(Arrays.asList("initSuccess", "shared", "shared", "shared"), events);
	}
}

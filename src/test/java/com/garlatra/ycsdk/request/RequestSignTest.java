/*
 * Checks request signatures and the pay switch without the Game fixture. A request's sign is its
 * last map value. It is the MD5, as 32 lowercase hex digits, of the channel code, app code and
 * server version, then the request's own values in order, then the app key. setUp gives YCUtil an
 * activity and fills the user with the fixed values that the expected strings repeat.
 */
package com.garlatra.ycsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.platform.impl.ProxyTest;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.LoginRequest;
import com.garlatra.ycsdk.request.impl.PayRequest;
import com.garlatra.ycsdk.util.YCUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {
	private final YCSDKUserInfo user = new YCSDKUserInfo();
	private final YCSDKRoleInfo role = new YCSDKRoleInfo();

	@Before
	public void setUp() {
		YCUtil.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		user.setYcChannelCode("demo");
		user.setYcAppcode("hwyad");
		user.setYcServerVersion("v2");
		user.setYcAppkey("key");
	}

	private static String md5(String text) throws Exception {
		// BigInteger with signum 1 reads the digest as unsigned, and %032x pads with leading
		// zeros, so the text always has 32 digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}

	private static String last(String[] values) {
		// The sign is the last element; an empty array would throw ArrayIndexOutOfBoundsException.
		return values[values.length - 1];
	}

	@Test
	public void signsCoverTheChannelAppAndTheRequestsOwnValuesInOrder() throws Exception {
		// The version check adds the single value 3, so its sign is the MD5 of "demohwyadv23key".
		assertEquals(md5("demohwyadv2" + "3" + "key"), last(new CheckVersionRequest(user, role).getMapvalues()));

		LoginRequest login = new LoginRequest(user, role);
		login.setParams("a%40b", "tok", "2.4.3");
		// The account is passed escaped as a%40b but signed as a@b.
		assertEquals(md5("demohwyadv2" + "a@b" + "tok" + "key"), last(login.getMapvalues()));

		PayRequest pay = new PayRequest(user, role);
		pay.setProxy(new ProxyTest(user, role), Game.payInfo(6));
		// From payInfo(6) the pay request signs cash 6, gem_pack, 1 and the game's order id, in
		// that order.
		assertEquals(md5("demohwyadv2" + "6" + "gem_pack" + "1" + "game-order-1" + "key"), last(pay.getMapvalues()));
	}

	@Test
	public void onlyUnablePayOneSwitchesPayOff() {
		YCSDKParams params = new YCSDKParams();
		assertTrue(params.isPay());
		// A fresh YCSDKParams has pay on, and "0", "true" and the empty string leave it on; only
		// the exact string "1" turns it off.
		for (String value : Arrays.asList("0", "true", "")) {
			params.setParams(Collections.singletonMap("unablePay", value));
			assertTrue(value, params.isPay());
		}
		params.setParams(Collections.singletonMap("unablePay", "1"));
		assertFalse(params.isPay());
	}
}

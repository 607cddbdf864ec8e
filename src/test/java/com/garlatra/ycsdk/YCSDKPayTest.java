/*
 * Checks YCSDK.doPay after login in four cases: an order made by the server, pay switched off in
 * the SDK's params, a cash of zero refused by the server, and a server that cannot be reached.
 * Each test ends on the payError event and reads it back with lastEvent.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.platform.data.YCSDKParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import support.Game;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class YCSDKPayTest extends Game {

	@Test
	public void theServerMakesTheOrderAndTheTestChannelLeavesItUnpaid() throws Exception {
		login();
		YCSDK.getInstance().doPay(payInfo(6));
		awaitEvent("payError");
		// Takes the word after "order" in the payError message as the order id; the server's ids
		// are YC followed by digits.
		String order = lastEvent("payError").replaceAll(".*order (\\S+) .*", "$1");
		assertTrue(order.matches("YC\\d+"));
		// The order request carries the game's adId and the cash passed to payInfo.
		assertTrue(Stub.log(false).contains("createOrder.do {adId=ad001, cash=6"));
	}

	@Test
	public void payOffInTheParamsRefusesThePay() throws Exception {
		login();
		// The params field is private, so it is reached by reflection; unablePay "1" is the one
		// value that turns pay off, as RequestSignTest checks.
		Field field = YCSDK.class.getDeclaredField("params");
		field.setAccessible(true);
		((YCSDKParams) field.get(YCSDK.getInstance())).setParams(Collections.singletonMap("unablePay", "1"));
		YCSDK.getInstance().doPay(payInfo(6));
		awaitEvent("payError");
		assertEquals("payError 支付失败，支付未开启", lastEvent("payError"));
		// Pay is refused before any order request, so createOrder.do never appears in the log.
		assertFalse(Stub.log(false).contains("createOrder.do"));
	}

	@Test
	public void aCashOfZeroIsRefusedByTheServer() throws Exception {
		login();
		YCSDK.getInstance().doPay(payInfo(0));
		await(() -> "cash and num must be at least 1".equals(ShadowToast.getTextOfLatestToast()));
		awaitEvent("payError");
		assertEquals("payError cash and num must be at least 1", lastEvent("payError"));
	}

	@Test
	public void anOrderThatReachesNoServerIsAPayError() throws Exception {
		login();
		Stub.set("sdkServer", "down");
		YCSDK.getInstance().doPay(payInfo(6));
		awaitEvent("payError");
		assertEquals("payError HTTP 503", lastEvent("payError"));
	}
}

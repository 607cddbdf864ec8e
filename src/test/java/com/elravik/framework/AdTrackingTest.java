/*
 * Builds the AppsFlyer and Facebook tracking plug-ins on the host's activity, drives their
 * register, login, pay and event calls, and compares the lines logged under each library's tag.
 * Each test calls idle() right after construction, so the start-up lines come first in the list.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest extends PluginHost {

	/**
	 * Reads alternating keys and values, so values("a", "1", "b", "2") gives {a=1, b=2}; an odd
	 * count throws on the last key.
	 */
	private static Hashtable<String, String> values(String... pairs) {
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	@Test
	public void appsFlyerStartsWithTheDevParamsAndTracksWhatThePluginComputes() {
		AdTrackingAppsFlyer appsFlyer = new AdTrackingAppsFlyer(activity);
		idle();
		appsFlyer.onRegister("u1");
		appsFlyer.onLogin(values("User_Id", "u1"));
		appsFlyer.onPay(values("User_Id", "u1", "Order_Id", "o1", "Currency_Amount", "30"));
		// The expected list holds a single af_purchase and it carries TWD, so the first onPay, the
		// one without Currency_Type, logged nothing.
		appsFlyer.onPay(values("User_Id", "u1", "Order_Id", "o1", "Currency_Amount", "30", "Currency_Type", "TWD"));
		appsFlyer.trackEvent("level_up", values("level", "5"));
		assertEquals(Arrays.asList("sendDeepLinkData", "setDebugLog false", "startTracking af-dev-key-a",
				"setCustomerUserId u1", "trackEvent af_login {af_customer_user_id=u1}",
				"trackEvent af_purchase {af_content_id=o1, af_currency=TWD, af_customer_user_id=u1, af_revenue=30}",
				"trackEvent level_up {level=5}"), logged("AppsFlyerLib"));
	}

	@Test
	public void appsFlyerWithoutTheDeepLinkKeyDoesNotStart() throws Exception {
		// The meta-data key is removed before the plug-in is built, and the empty list shows that
		// without it not even the start-up lines appear.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("AppsFlyerSendDeepLinkData");
		new AdTrackingAppsFlyer(activity);
		idle();
		assertEquals(Arrays.asList(), logged("AppsFlyerLib"));
	}

	@Test
	public void facebookActivatesWithTheAppIdAndLogsPurchasesAndEvents() {
		AdTrackingFacebook facebook = new AdTrackingFacebook(activity);
		idle();
		// Only two lines come from the three onPay calls: AppEventsLogger has four lines,
		// activateApp and then three, and the first purchase line has Payment_Type=mycard, so this
		// onPay, without Payment_Type, adds none.
		facebook.onPay(values("Order_Id", "o1", "Currency_Amount", "30", "Currency_Type", "TWD"));
		facebook.onPay(values("Order_Id", "o1", "Currency_Amount", "30", "Currency_Type", "TWD", "Payment_Type", "mycard"));
		facebook.trackEvent("level_up", values("valueToSum", "2.5"));
		// A price of "9.99" keeps its decimals in the logged purchase.
		facebook.onPay(values("Order_Id", "o2", "Currency_Amount", "9.99", "Currency_Type", "TWD", "Payment_Type", "mycard"));
		assertEquals(Arrays.asList("initSDK appId=fb-app-a adapter=AdTrackingFacebook"), logged("FacebookWrapper"));
		assertEquals(4, logged("AppEventsLogger").size());
		assertEquals("activateApp fb-app-a", logged("AppEventsLogger").get(0));
		assertTrue(logged("AppEventsLogger").get(1), logged("AppEventsLogger").get(1).startsWith("logPurchase 30 TWD Bundle"));
		assertTrue(logged("AppEventsLogger").get(1).contains("Payment_Type=mycard"));
		assertTrue(logged("AppEventsLogger").get(2), logged("AppEventsLogger").get(2).startsWith("logEvent level_up 2.5 Bundle"));
		assertTrue(logged("AppEventsLogger").get(3), logged("AppEventsLogger").get(3).startsWith("logPurchase 9.99 TWD Bundle"));
	}
}

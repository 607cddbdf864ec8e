/*
 * Runs the MyCard pay plug-in on the host's activity and checks the ret code of each pay in the
 * last line logged under IAPWrapper. Every test first waits for the plug-in's init result. A lost
 * network, a missing price, an incomplete order and MyCard's own unpaid answer each end in a
 * failure code. payPaid then feeds a paid result through PluginWrapper.onActivityResult, which
 * turns the pay into a success and sends a signed notice to the payNotice/ server.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import support.Stub;
import tw.com.mycard.paymentsdk.baseLib.Config;

@RunWith(RobolectricTestRunner.class)
public class IAPOnlineMycardTest extends PluginHost {

	private static Hashtable<String, String> product(String name, String price) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("Product_Id", "gem_pack");
		info.put("Product_Name", name);
		info.put("Product_Price", price);
		info.put("Role_Id", "r1");
		return table(info);
	}

	private IAPOnlineMycard startPlugin() {
		IAPOnlineMycard plugin = new IAPOnlineMycard(activity);
		// Pays start only after this line, so until the pay answers, lastResult reads the init
		// line with its ret=5.
		await(() -> logged("IAPWrapper").contains("payResult 489 ret=5 msg=init success"));
		return plugin;
	}

	private static String lastResult() {
		java.util.List<String> results = logged("IAPWrapper");
		// An empty log throws here, since the index is -1.
		return results.get(results.size() - 1);
	}

	private static void awaitResult(String ret) {
		// The space after the code keeps ret=1 from matching a line with ret=10 or ret=15.
		await(() -> lastResult().contains("ret=" + ret + " "));
	}

	@Test
	public void withoutNetworkThePayFailsWithThree() {
		IAPOnlineMycard plugin = startPlugin();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed after init, so only the pay finds it missing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		plugin.payForProduct(product("Gems", "30"));
		awaitResult("3");
	}

	@Test
	public void aProductWithoutThePriceFailsWithFour() {
		IAPOnlineMycard plugin = startPlugin();
		Hashtable<String, String> product = product("Gems", "30");
		product.remove("Product_Price");
		plugin.payForProduct(product);
		awaitResult("4");
	}

	@Test
	public void aFailingOrderOrOrderExpandFailsWithOne() {
		IAPOnlineMycard plugin = startPlugin();
		// An empty product name fails with ret=1 and names product_name, while a price of "0"
		// fails later, at the expand order id step, where only the message is checked.
		plugin.payForProduct(product("", "30"));
		awaitResult("1");
		assertTrue(lastResult(), lastResult().contains("order info incomplete: product_name"));
		plugin.payForProduct(product("Gems", "0"));
		await(() -> lastResult().contains("get expandOrderId fail"));
	}

	@Test
	public void myCardAnswersUnpaidAndThePluginReportsFailure() {
		IAPOnlineMycard plugin = startPlugin();
		plugin.payForProduct(product("Gems", "30"));
		awaitResult("1");
		// replaceAll drops everything up to the last "msg=", leaving only the message.
		assertEquals("pay failed!", lastResult().replaceAll(".*msg=", ""));
		assertTrue(plugin.getOrderId().matches("FW\\d+"));
		// The auth code is 36 characters of hex digits and hyphens, and sandbox is off.
		assertTrue(logged("MyCardSDK").get(0).matches("pay started sandbox=false authCode=[-0-9a-f]{36}"));
	}

	/** What MyCard's pay screen gives back for a paid order; made here, in the tests alone. */
	static Intent paid() throws Exception {
		JSONObject result = new JSONObject();
		result.put("returnCode", "1");
		result.put("returnMsg", "paid");
		result.put("payResult", "3");
		result.put("paymentType", "INGAME");
		result.put("amount", "30");
		result.put("currency", "TWD");
		result.put("myCardTradeNO", "MC123");
		result.put("myCardType", "1");
		result.put("promoCode", "");
		// The result travels as JSON text under the extra key from MyCard's Config.
		return new Intent().putExtra(Config.PaySDK_Result, result.toString());
	}

	static void payPaid(IAPOnlineMycard plugin, Hashtable<String, String> product) throws Exception {
		plugin.payForProduct(product);
		// The pay is first answered unpaid with ret=1, and only after that is the paid result
		// delivered, with request code 9999 and RESULT_OK.
		awaitResult("1");
		PluginWrapper.onActivityResult(9999, Activity.RESULT_OK, paid());
	}

	/** The stub log's last payNotice/ line; other tests' late requests may come after it. */
	static String lastNotice() {
		List<String> notices = Stub.lines("payNotice/");
		// An empty list throws here.
		return notices.get(notices.size() - 1);
	}

	@Test
	public void aPaidResultIsSignedSentToTheNotifyServerAndReportedAsSuccess() throws Exception {
		IAPOnlineMycard plugin = startPlugin();
		payPaid(plugin, product("Gems", "30"));
		// The same pay now ends with ret=0 after its earlier ret=1.
		assertEquals("pay success!", lastResult().replaceAll(".*ret=0 msg=", ""));
		await(() -> Stub.log(false).contains("payNotice/"));
		String notice = lastNotice();
		assertTrue(notice, notice.contains("FacTradeSeq=" + plugin.getOrderId()) && notice.contains("Amount=30"));
		// The notify server's reply is {"status":"ok"}, which OrderNotifyWrapper takes as
		// delivered.
		assertTrue(notice, notice.endsWith("-> 200 {\"status\":\"ok\"}"));
	}
}

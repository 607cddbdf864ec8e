/*
 * Checks how pay notices are kept and sent again. A notice that fails is stored by
 * OrderFileWrapper with its error code in Mycard_OrderInfo.txt, and each startNotifyServer run
 * sends it again until the server answers ok and the order is deleted. A second test uses the
 * store directly, and a third checks the sign a notice gets.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Scanner;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class OrderNotifyTest extends PluginHost {

	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("Product_Id", "gem_pack");
		info.put("Product_Name", "Gems");
		info.put("Product_Price", "30");
		info.put("Role_Id", "r1");
		return info;
	}

	private static int notices() {
		return Stub.lines("payNotice/").size();
	}

	@Test
	public void aFailedNotifyIsKeptAndSentAgainUntilTheServerAcceptsIt() throws Exception {
		IAPOnlineMycard plugin = new IAPOnlineMycard(activity);
		// One IAPWrapper line means init has answered.
		await(() -> logged("IAPWrapper").size() == 1);
		// With notify set to "down" the first send fails through onError, so the order is kept
		// with CODE_ONERROR.
		Stub.set("notify", "down");
		IAPOnlineMycardTest.payPaid(plugin, product());
		await(() -> OrderFileWrapper.getInstance().getOrderJSONArray() != null);
		JSONObject kept = OrderFileWrapper.getInstance().getOrderJSONArray().getJSONObject(0);
		assertEquals(String.valueOf(OrderFileWrapper.CODE_ONERROR), kept.getString("errorcode"));
		// The "\A" delimiter makes next() return the whole file in one piece.
		String file = new Scanner(new FileInputStream(activity.getFileStreamPath("Mycard_OrderInfo.txt")), "UTF-8").useDelimiter("\\A").next();
		assertTrue(file, file.contains("FacTradeSeq=" + plugin.getOrderId()));

		Stub.set("notify", "garbage");
		// A garbage reply fails JSON parsing, so the error code becomes CODE_JSONERROR; the await
		// watches kept, the object read before this retry.
		OrderNotifyWrapper.getInstance().startNotifyServer(activity);
		await(() -> kept.optString("errorcode").equals(String.valueOf(OrderFileWrapper.CODE_JSONERROR)));
		// startNotifyServer counted one try before it sent.
		assertEquals(1, OrderFileWrapper.getInstance().getOrderNotifyTimes(kept));

		Stub.set("notify", "ok");
		OrderNotifyWrapper.getInstance().startNotifyServer(activity);
		// An empty store reads back as null, not as an empty array.
		await(() -> OrderFileWrapper.getInstance().getOrderJSONArray() == null);
		// Three notices reached payNotice/: the first send and two resends.
		assertEquals(3, notices());
		assertTrue(IAPOnlineMycardTest.lastNotice().endsWith("-> 200 {\"status\":\"ok\"}"));
	}

	@Test
	public void orderFileKeepsReadsBackAndDeletesAnOrder() throws Exception {
		OrderFileWrapper files = OrderFileWrapper.getInstance();
		files.setContext(activity);
		Hashtable<String, String> sendInfo = new Hashtable<String, String>();
		sendInfo.put("ReturnMsg", "paid, at once & for real");
		sendInfo.put("server_url", "http://pay.example/v5/MycardPayNotice/payNotice/");
		// The value holds a comma and an ampersand, and getOrderSendInfo gives back an equal
		// table.
		JSONObject kept = files.addOrderToFile(OrderFileWrapper.CODE_JSONERROR, "busy", sendInfo);
		assertEquals(sendInfo, files.getOrderSendInfo(kept));
		assertTrue(files.isOrderNeedNotify(kept));
		files.setOrderNotifyTimes(kept, 2);
		assertEquals(2, files.getOrderNotifyTimes(kept));
		// After CODE_JSONERROR the order still needs a notify, but after CODE_STATUSERROR it does
		// not.
		files.setOrderError(kept, OrderFileWrapper.CODE_STATUSERROR, "bad sign");
		assertFalse(files.isOrderNeedNotify(kept));

		JSONObject other = files.addOrderToFile(OrderFileWrapper.CODE_ONERROR, "down", sendInfo);
		// Deleting kept leaves only other, whose message is "down", and deleting that one too
		// leaves null.
		files.deleteOrderFromFile(kept);
		JSONArray left = files.getOrderJSONArray();
		assertEquals(1, left.length());
		assertEquals("down", left.getJSONObject(0).getString("errormsg"));
		files.deleteOrderFromFile(other);
		assertNull(files.getOrderJSONArray());
	}

	@Test
	public void theNotifySignIsTheMd5OfTheSortedEntries() {
		IAPOnlineMycard plugin = new IAPOnlineMycard(activity);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("b", "2");
		info.put("a", "1");
		plugin.getNotifyInfo(info);
		// Entries are sorted by key and joined as key=value pairs with &, so {b=2, a=1} signs
		// "a=1&b=2".
		assertEquals(plugin.getMd5("a=1&b=2"), info.get("sign"));
		// getMd5 returns lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", plugin.getMd5("abc"));
		// getNotifyInfo also puts server_url into the same table.
		assertEquals("http://pay.example/v5/MycardPayNotice/payNotice/", info.get("server_url"));
	}
}

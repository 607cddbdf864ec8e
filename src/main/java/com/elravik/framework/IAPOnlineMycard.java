/*
 * Connects the payment flow to the MyCard payment SDK. The constructor posts SDK setup to the main
 * thread; setup registers an activity-result callback, starts the order-notify server and reports
 * code 5 through payResult. payForProduct checks the init flag and the network, then getPayOrderId
 * asks the backend for an order and stores the order id, channel product id and AuthCode. payInSDK
 * then launches the SDK pay activity with that AuthCode. The callback parses the activity result
 * and sends paid orders, signed, to OrderNotifyWrapper; every outcome reaches
 * IAPWrapper.onPayResult through payResult, and a new payment overwrites the shared mOrderId and
 * authcode fields.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elravik.Util.SdkHttpListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

public class IAPOnlineMycard implements InterfaceIAP {
	// /////////////////////
	// Constants
	private static final String LOG_TAG = "IAPOnlineMycard";
	private static final String PLUGIN_VERSION = "2.0.0_1.3";
	private static final String PLUGIN_ID = "489";
	private static final String SDK_VERSION = "1.3";

	private static final int PAYRESULT_EXIT = 30001;

	// ////////////////////
	// Fields
	private Context mContext = null;
	/**
	 * Always points at this instance; it is the adapter passed to IAPWrapper.onPayResult, and its
	 * class is given to IAPWrapper.replaceNotifyURL.
	 */
	private InterfaceIAP mAdapter = null;
	private boolean mDebug = false;
	/**
	 * Becomes true only after the setup runnable has run; until then payForProduct reports code 1
	 * with "init fail".
	 */
	private boolean isInited = false;
	/**
	 * Filled from the backend order response, and later sent by notifyElraVikServer as FacTradeSeq
	 * in place of the trade sequence the SDK returns.
	 */
	private String mOrderId = null;
	private String mChannelProductId = null;
	private String notifyUrl = "http://pay.example/v5/MycardPayNotice/payNotice/";// 发货补发地址，需要替换项目
	private MyCardSDK myCardSDK = null;
	/**
	 * AuthCode taken from order_expand.result; it starts empty and keeps the previous order's
	 * value until a new response overwrites it.
	 */
	private String authcode = "";

	// ///////////////////////
	public IAPOnlineMycard(Context context) {
		mContext = context;
		mAdapter = this;
		// Read once here; it sets sandbox_mode in the order request and the first argument of
		// StartPayActivityForResult, and setDebugMode does not change it later.
		mDebug = PluginHelper.getDebugModeStatus();
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}

	/**
	 * The cpInfo table is only logged. MyCardSDK is built from mContext cast to Activity, so the
	 * plugin must be constructed with an Activity context.
	 */
	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				myCardSDK = new MyCardSDK((Activity)mContext);
				// Registered before any pay activity can start, so the result for request code
				// 9999 reaches the parsing callback.
				setActivityCallback();
				OrderNotifyWrapper.getInstance().startNotifyServer(mContext);
				isInited = true;
				payResult(5, "init success");
			}
		});
	}

	@Override
	public void payForProduct(final Hashtable<String, String> curCPInfo) {
		LogD("payForProduct(" + curCPInfo.toString() + ")invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Checks run in order: init flag, then network, then the backend order request.
				if(!isInited){
					payResult(1, "init fail");
					return;
				}
				if(!PluginHelper.networkReachable(mContext)){
					payResult(3, "Network not available!");
					return;
				}
				getPayOrderId(curCPInfo);
			}
		});
	}

	@Override
	public String getOrderId() {
		LogD("getPluginVersion() invoked!");
		return mOrderId;
	}

	/**
	 * Matches by name only over the public methods, including inherited ones, so argument types do
	 * not matter; for example "payForProduct" gives true and "pay" gives false.
	 */
	public boolean isFunctionSupported(String functionName) {
		LogD("isFunctionSupported(" + functionName + ") invoked!");
		boolean bSupport = false;
		Method[] methods = IAPOnlineMycard.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(functionName)) {
				bSupport = true;
				break;
			}
		}
		return bSupport;
	}

	@Override
	public void setDebugMode(boolean bDebug) {
		LogD("setDebugMode(" + bDebug + ") invoked! it is not used.");
	}

	@Override
	public String getPluginId() {
		LogD("getPluginVersion() invoked!");
		return PLUGIN_ID;
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return PLUGIN_VERSION;
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return SDK_VERSION;
	}

	private void getPayOrderId(Hashtable<String, String> curCPInfo) {
		// Role_Id becomes the user id; if IAPWrapper.getOrderInfo returns null, the flow stops
		// with code 4 before any network call.
		String userID = curCPInfo.get("Role_Id");
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(curCPInfo, userID);
		if (orderInfo == null) {
			payResult(4, "something is null");
			return;
		}
		orderInfo.put("plugin_id",getPluginId());
		orderInfo.put("trade_type","1");
		// Falls back to TWD when Currency_Code is absent.
		String currency = "TWD";
		if(curCPInfo.get("Currency_Code") != null){
			currency = curCPInfo.get("Currency_Code");
		}
		orderInfo.put("currency", currency);
		// Sent as the text "true" or "false".
		orderInfo.put("sandbox_mode",mDebug+"");
		LogD("orderInfo:"+orderInfo.toString());
		// Only a response with status "ok", data.order_id, data.channel_product_id, and an
		// order_expand whose status is "ok" and whose result has AuthCode reaches payInSDK. A
		// missing key raises JSONException and ends in code 1, and a transport failure calls
		// onError, which reports code 3.
		IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener(){
			@Override
			public void onResponse(String response) {
				LogD(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					if(status == null || !status.equals("ok")){
						payResult(1, response);
						return;
					}
					JSONObject dataObj = jsonObject.getJSONObject("data");
					mOrderId = dataObj.getString("order_id");
					mChannelProductId = dataObj.getString("channel_product_id");
					JSONObject expand = dataObj.getJSONObject("order_expand");
					if(expand.getString("status").equals("ok")){
						authcode = expand.getJSONObject("result").getString("AuthCode");
					}
					else{
						payResult(1, "getPayOrderId faild,get expandOrderId fail,error msg is :"+expand.getString("err_msg"));
						return;
					}
				} catch (JSONException e) {
					LogE("getPayOrderId response error",e);
					payResult(1, "getPayOrderId onResponse error");
					return;
				}
				payInSDK();
				
			}

			@Override
			public void onError() {
				payResult(3, "onError");
			}
			
		});
	}
	
	/**
	 * The SDK call is posted to the main thread whatever thread delivers the HTTP response; the
	 * try covers only posting the runnable, and StartPayActivityForResult runs later inside run().
	 */
	private void payInSDK() {
		try {
			LogD("pay params:");
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					myCardSDK.StartPayActivityForResult(mDebug,authcode);
				}
			});
		} catch (Exception e) {
			LogE("payInSDK error",e);
			payResult(1, "payInSDK error");
		}
	}
	
	/**
	 * Every outcome in this class ends here, with the codes used above: 0 paid, 1 failure, 2
	 * cancelled, 3 network or transport error, 4 missing order info, 5 setup done.
	 */
	public void payResult(int ret, String msg) {
		LogD("payResult( " + ret + ", " + msg + ") invoked!");
		IAPWrapper.onPayResult(mAdapter, ret, msg);
	}
	
	protected void setActivityCallback() {
		PluginWrapper.setActivityCallback(new AActivityCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// 9999 is the request code of the MyCard pay activity
				if (requestCode == 9999) {
					// Any result code other than RESULT_OK is reported as cancel (2).
					if (resultCode == Activity.RESULT_OK) {
						try {
							LogD(data.getStringExtra(Config.PaySDK_Result));
							JSONObject js = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
							LogD(js.toString());
							// optString yields "" for absent keys, so missing fields become empty
							// strings rather than exceptions.
							String returnCode = js.optString("returnCode");
							String returnMsg = js.optString("returnMsg");
							String payResult = js.optString("payResult");
							String facTradeSeq = js.optString("facTradeSeq");
							String paymentType = js.optString("paymentType");
							String amount = js.optString("amount");
							String currency = js.optString("currency");
							String myCardTradeNO = js.optString("myCardTradeNO");
							String myCardType = js.optString("myCardType");
							String promoCode = js.optString("promoCode");
							// Only returnCode "1" together with payResult "3" counts as paid; the
							// server is notified before success is reported.
							if ("1".equals(returnCode) && "3".equals(payResult)) {
								notifyElraVikServer(returnCode, returnMsg, payResult, facTradeSeq,
										paymentType, amount, currency, myCardTradeNO, myCardType, promoCode);
								payResult(0, "pay success!");
							}
							else{
								payResult(1, "pay failed!");

							}
						} catch (JSONException e) {
							payResult(1, "pay error!" + e);
						}
					} else {
						payResult(2, "pay cancel!");
					}
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onRestart() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

			}

			@Override
			public void onBackPressed() {

			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {

			}

			@Override
			public void onRestoreInstanceState(Bundle savedInstanceState) {

			}

			@Override
			public void onSaveInstanceState(Bundle outState) {

			}

		});
	}
	
	/**
	 * The sign is computed over these ten fields, but FacTradeSeq comes from mOrderId and not from
	 * the facTradeSeq argument. getNotifyInfo then adds sign and server_url to the same table
	 * before it is handed to OrderNotifyWrapper.
	 */
	protected void notifyElraVikServer(String returnCode,String returnMsg,String payResult,String facTradeSeq,String paymentType,String amount,String currency,String myCardTradeNO,String myCardType,String promoCode){
		Hashtable<String,String>sendInfo = new Hashtable<String,String>();
		sendInfo.put("ReturnCode",returnCode);
		sendInfo.put("ReturnMsg",returnMsg);
		sendInfo.put("PayResult",payResult);
		sendInfo.put("FacTradeSeq",mOrderId);
		sendInfo.put("PaymentType",paymentType);
		sendInfo.put("Amount",amount);
		sendInfo.put("Currency",currency);
		sendInfo.put("MyCardTradeNo",myCardTradeNO);
		sendInfo.put("MyCardType",myCardType);
		sendInfo.put("PromoCode",promoCode);
		this.getNotifyInfo(sendInfo);
		LogD("notifyElraVikServer params:"+sendInfo.toString());
		OrderNotifyWrapper.getInstance().sendPayResultToServer(sendInfo);
		
	}
	/**
	 * Signs the fields present on entry: keys sorted ascending, joined as key=value with "&", then
	 * hashed by getMd5. For example, {B=2, A=1} gives "A=1&B=2". Values go in raw, not
	 * URL-encoded, and sign and server_url are added after hashing, so they are not part of the
	 * hash.
	 */
	protected void getNotifyInfo(Hashtable<String, String> sendInfo){
		String[] arr = new String[sendInfo.size()];
		int i;
		Object[] keys = sendInfo.keySet().toArray();
		for(i = 0;i<keys.length;i++){
			arr[i] = keys[i].toString();
		}
		Arrays.sort(arr);
		StringBuffer stringBuffer = new StringBuffer();
		for(i = 0;i<arr.length;i++){
			if(i == 0)stringBuffer.append(arr[i]+"="+sendInfo.get(arr[i]));
			else stringBuffer.append("&"+arr[i]+"="+sendInfo.get(arr[i]));
		}
		String fSign = getMd5(stringBuffer.toString());
		sendInfo.put("sign", fSign);
		// The notify address is notifyUrl after IAPWrapper.replaceNotifyURL, given this plugin's
		// class.
		sendInfo.put("server_url", IAPWrapper.replaceNotifyURL(mAdapter.getClass(),notifyUrl));
	}
	/**
	 * Produces 32 lowercase hex digits; if MD5 or UTF-8 is unavailable, the input string is
	 * returned unchanged.
	 */
	protected String getMd5(String str) {
		try {
			// 生成一个MD5加密计算摘要
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 计算md5函数
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < digest.length; offset++) {
				int i;
				i = digest[offset];
				// Moves the signed byte into 0..255 and pads to two digits: byte -1 becomes 255,
				// printed "ff", and byte 10 prints "0a".
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			str = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			LogE("getMd5 NoSuchAlgorithmException",e);
		} catch (UnsupportedEncodingException e) {
			LogE("getMd5 UnsupportedEncodingException",e);
		}
		return str;
	}
	/**
	 * A null exception logs the message alone, without a stack trace.
	 */
	protected void LogE(String msg, Exception e){
		if(e == null){
			PluginHelper.LogE(LOG_TAG, msg);
		}
		else{
			PluginHelper.LogE(LOG_TAG, msg,e);
		}
	}
	/**
	 * An exception from PluginHelper.LogD is routed to LogE instead of propagating to the payment
	 * flow.
	 */
	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error",e);
		}
	}

}

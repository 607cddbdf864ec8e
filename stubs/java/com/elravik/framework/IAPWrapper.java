package com.elravik.framework;

import android.content.Context;
import android.util.Log;

import com.elravik.Util.SdkHttpListener;
import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.squareup.okhttp.Call;

import java.util.Hashtable;

/**
 * Stand-in for the plug-in framework's pay wrapper: it builds the order info from the game's
 * product, asks the framework's order server for an order, and hands pay results to the host's log.
 */
public class IAPWrapper {
	private static final String TAG = "IAPWrapper";
	static final String ORDER_URL = "http://pay.example/framework/order/";
	private static final String[] PRODUCT_KEYS = {"Product_Id", "Product_Name", "Product_Price"};

	/** null when the user or one of the product keys that an order needs is missing. */
	public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String userId) {
		if (userId == null) {
			return null;
		}
		Hashtable<String, String> orderInfo = new Hashtable<String, String>();
		for (String key : PRODUCT_KEYS) {
			String value = productInfo.get(key);
			if (value == null) {
				return null;
			}
			orderInfo.put(key.toLowerCase(), value);
		}
		String count = productInfo.get("Product_Count");
		orderInfo.put("product_count", count == null ? "1" : count);
		orderInfo.put("user_id", userId);
		return orderInfo;
	}

	public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo, final SdkHttpListener listener) {
		HttpUtil.getInstance().execute(HttpMethod.GET, ORDER_URL, orderInfo, new StringCallback() {
			@Override
			public void onResponse(String response) {
				listener.onResponse(response);
			}

			@Override
			public void onError(Call call, Exception e) {
				listener.onError();
			}
		});
	}

	public static void onPayResult(InterfaceIAP adapter, int ret, String msg) {
		Log.i(TAG, "payResult " + adapter.getPluginId() + " ret=" + ret + " msg=" + msg);
	}

	public static String replaceNotifyURL(Class<?> adapterClass, String url) {
		return url;
	}
}

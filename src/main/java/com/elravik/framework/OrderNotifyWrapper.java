package com.elravik.framework;

import android.content.Context;

import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.squareup.okhttp.Call;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends pay results to the notify server named by "server_url". A result that could not be
 * delivered is kept by OrderFileWrapper and sent again by startNotifyServer.
 */
public class OrderNotifyWrapper {
	private static final String LOG_TAG = "OrderNotifyWrapper";
	private static OrderNotifyWrapper mInstance = null;

	public static OrderNotifyWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new OrderNotifyWrapper();
		}
		return mInstance;
	}

	/** Sends again each kept order that still needs its notify, counting the try. */
	public void startNotifyServer(Context ctx) {
		OrderFileWrapper files = OrderFileWrapper.getInstance();
		files.setContext(ctx);
		JSONArray orders = files.getOrderJSONArray();
		for (int index = 0; orders != null && index < orders.length(); index++) {
			JSONObject order = orders.optJSONObject(index);
			if (order != null && files.isOrderNeedNotify(order)) {
				files.setOrderNotifyTimes(order, files.getOrderNotifyTimes(order) + 1);
				send(files.getOrderSendInfo(order), order);
			}
		}
	}

	public void sendPayResultToServer(Hashtable<String, String> sendInfo) {
		send(sendInfo, null);
	}

	/** order is the kept order being sent again, or null for a new result. */
	private void send(final Hashtable<String, String> sendInfo, final JSONObject order) {
		Hashtable<String, String> params = new Hashtable<String, String>(sendInfo);
		String url = params.remove("server_url");
		PluginHelper.LogD(LOG_TAG, "send pay result to " + url);
		HttpUtil.getInstance().execute(HttpMethod.GET, url, params, new StringCallback() {
			@Override
			public void onResponse(String response) {
				try {
					if ("ok".equals(new JSONObject(response).getString("status"))) {
						if (order != null) {
							OrderFileWrapper.getInstance().deleteOrderFromFile(order);
						}
					} else {
						fail(OrderFileWrapper.CODE_STATUSERROR, response);
					}
				} catch (JSONException e) {
					fail(OrderFileWrapper.CODE_JSONERROR, response);
				}
			}

			@Override
			public void onError(Call call, Exception e) {
				fail(OrderFileWrapper.CODE_ONERROR, String.valueOf(e.getMessage()));
			}

			private void fail(int code, String msg) {
				PluginHelper.LogE(LOG_TAG, "pay result not delivered: " + msg);
				if (order == null) {
					OrderFileWrapper.getInstance().addOrderToFile(code, msg, sendInfo);
				} else {
					OrderFileWrapper.getInstance().setOrderError(order, code, msg);
				}
			}
		});
	}
}

/*
 * Sends a ProxyRequest as an asynchronous GET through a shared singleton. httpGet checks
 * connectivity, shows a progress dialog when the request's loading flag is "1", builds the
 * parameter map from the request's parallel arrays and sends to request.getHost(). An error, or a
 * body that is not a JSON object, moves the request to its next host through afreshHttpSend, which
 * calls httpGet again. Only after the last host fails does the callback get httpError, while a
 * body that parses goes to httpSuccess as the raw string.
 */
package com.garlatra.ycsdk.util;

import com.squareup.okhttp.Call;
import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @explain http GET请求,失败时依次尝试其余地址
 */
public class YCHttps {
	private static YCHttps _https = null;
	private static final String TAG = YCHttps.class.getSimpleName();

	/**
	 * Overwritten on every httpGet call with the URL about to be sent.
	 */
	private String httpUrl = "";

	public static YCHttps getInstance() {
		if (_https == null) {
			_https = new YCHttps();
		}
		return _https;
	}

	/**
	 * 组装请求参数
	 * 
	 * @param keys
	 * @param values
	 * @return 参数名到参数值的映射
	 */
	private Map<String, String> getMapParams(String[] keys, String[] values) {
		// Arrays of unequal length, or empty arrays, are logged and give an empty map; a repeated
		// key keeps its last value.
		Map<String, String> mapParams = new HashMap<String, String>();
		if (keys.length != values.length) {
			YCLog.e(TAG, "网络请求参数错误");
		} else {
			if (keys.length != 0 && values.length != 0) {
				String params = "";
				for (int i = 0; i < keys.length; i++) {
					mapParams.put(keys[i], values[i]);
					// 只记录参数名,不记录参数值
					params += keys[i] + "&";
				}
				// Keys {"gv","adId","sign"} are logged as "gv&adId&sign"; the substring drops the
				// trailing "&".
				YCLog.d(TAG, "YC_request params:" + params.substring(0, params.length() - 1));
			} else {
				YCLog.e(TAG, "网络请求参数错误");
			}
		}
		return mapParams;
	}
	
	// 还有未尝试的地址时换下一个地址重发,返回true表示已无地址可用
	private boolean afreshHttpSend(ProxyRequest request,final IYCSDKHttpCallBack callback) {
		boolean chongxin = true;
		// With four hosts, a failure at httpCode 0, 1 or 2 moves to the next host and returns
		// false. At 3 nothing is resent, and true tells the caller to report the error.
		if(request.httpCode < request.getHostLength()-1) {
			chongxin = false;
			YCLog.i(TAG,"YC_Network connection failed, trying to connect...(some address request error.)");
			request.httpCode++;
			httpGet(request, callback);
		}
		return chongxin;
	}
	
	public void httpGet(final ProxyRequest request,final IYCSDKHttpCallBack callback) {
		if (!YCUtil.NetUtil.isConnected()) {
			YCUtil.showToast("网络连接异常,请检查网络后重试！");
			callback.httpError(request.getCode(), "网络连接异常,请检查网络后重试！");
			return;
		}
		YCLog.d(TAG, "YC_is loading show ?" + request.getIsLoading());
		if("1".equals(request.getIsLoading())) {
			YCUtil.showProgressDialog();
			YCLog.d(TAG, "YC_show progress");
		} else {
			YCLog.d(TAG, "YC_not show progress");
		}
		String paramsName[] = request.getMapkeys();
		String paramsValue[] = request.getMapvalues();
		httpUrl = request.getHost();
		YCLog.d(TAG, "YC_request address:" + httpUrl);
		Map<String,String> map = getMapParams(paramsName, paramsValue);
		if(map != null) {
			YCLog.d(TAG, "请求参数是否包含sign:" + map.containsKey("sign"));
			if(map.containsKey("sign")) {
				String sign = map.get("sign");
				// A sign that is null, empty or under 32 characters stops the send here, before
				// any request goes out.
				if(sign == null || sign.isEmpty() || sign.length()< 32) {
					return;
				}
			}
			try {
				HttpUtil.getInstance().execute(HttpMethod.GET, httpUrl, map, new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						// 获取失败的回调
						if ("1".equals(request.getIsLoading())) {
							YCUtil.closeProgressDialog();
						}
						boolean flag = afreshHttpSend(request,callback);
						if(flag) {
							callback.httpError(request.getCode(), e.getMessage());
						}
					}

					@Override
					public void onResponse(String response) {
						// 获取成功的回调
						if ("1".equals(request.getIsLoading())) {
							YCUtil.closeProgressDialog();
						}
						try {
							// Parsing serves only as a check: the raw string is passed on, and a
							// body that is not a JSON object is handled like a failed send.
							new JSONObject(response);
							callback.httpSuccess(request.getCode(), response);
						} catch (JSONException e) {
							boolean flag = afreshHttpSend(request,callback);
							if(flag) {
								callback.httpError(request.getCode(), "Network anomaly, please check the network");
							}
						}
					}
				});
			} catch (Exception e) {
				// A failure thrown by execute itself is reported at once, without trying the other
				// hosts.
				e.printStackTrace();
				if ("1".equals(request.getIsLoading())) {
					YCUtil.closeProgressDialog();
				}
				callback.httpError(request.getCode(), "Network anomaly, please check the network");
			}
		} 
	} 
}

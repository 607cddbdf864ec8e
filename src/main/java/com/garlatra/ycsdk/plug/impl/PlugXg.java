/*
 * Registers the device with Tencent XG push under the device IMEI and, once a token arrives,
 * reports it to the server and starts a chain of checks that can end in a dialog showing the
 * token. The registration callback drives the whole flow: reportMsg2Serve sends the token, isPre
 * asks for version info, and only when pre_status is "1" does isOpen fetch a remote config, which
 * shows the dialog only when its "open" value is "1". The token and imei fields are set before any
 * dialog text is built from them, and destory unregisters the push.
 */
package com.garlatra.ycsdk.plug.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.XGRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class PlugXg extends YCSDKPlugProxy {
    Map<String, String> versionInfo;
    private final String TAG = PlugXg.class.getSimpleName();
    /**
     * Empty until registration succeeds; the dialog text reads it, so the check chain is started
     * only from onSuccess.
     */
    private String token ="";
    private String imei = "";
    private boolean _isOpen = false;
    private boolean _isPre = false;

	public PlugXg(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role, 
			Proxy platform, Map<String, String> data) {
		super(activity, user, role, platform, data);
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void init() {
		YCLog.d(TAG, "YC_xg init");
		YCLog.d(TAG, "IMEI = "+ YCUtil.DeviceUtil.getDeviceImei());
		imei = YCUtil.DeviceUtil.getDeviceImei();
		// Registration is asynchronous, so the report and the checks below run only after this
		// callback fires.
		XGPushManager.registerPush(activity, YCUtil.DeviceUtil.getDeviceImei(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				YCLog.d(TAG, "YC_token = "+ data.toString());
				token = data.toString();
				// The report and the pre check are started back to back, so both requests run
				// without waiting on each other.
				reportMsg2Serve(activity, user, token);
				isPre();
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				YCLog.i(TAG, "YC_onFail:"+ msg);
			}
		});
	}

	private void isOpen(){
		try {
			// Remote switch deciding whether the token dialog is shown
			HttpUtil.getInstance().execute(HttpMethod.GET,"http://packages.vendor.example/ycsdk/pulgconfig/get_xg_token_do.cfg", new HashMap(16), new StringCallback() {
				@Override
				public void onResponse(String response) {
					String cd = "";
					try {
						// A response that fails to parse leaves cd as an empty string, which
						// counts as closed below.
						cd = YCUtil.getJsonStringToMap(response).get("open");
					} catch (Exception e) {

					}
					YCLog.d(TAG, "YC_open_xg_tips:" + cd);
					// Only the exact string "1" opens the dialog; for example "true", "0" or a
					// missing key all give false.
					_isOpen ="1".equals(cd);
					if(_isOpen){
						showXGToken("XG_Token = "+ token + "\n IMEI = " + imei);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void isPre(){
		CheckVersionRequest request = new CheckVersionRequest(user,role);
		YCHttps.getInstance().httpGet(request, new IYCSDKHttpCallBack(){
			@Override
			public void httpSuccess(int statuCode, String data) {
				try {
					// The version data is read from the "obj" key of the response JSON, and the
					// parsed map is kept in versionInfo.
					versionInfo = YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", data));
					if(versionInfo!=null) {
						String cd = versionInfo.get("pre_status");
						YCLog.d(TAG, "YC_per_status:" + cd);
						// Only when this is true does the remote switch get fetched, so both flags
						// must be "1" for the dialog to show.
						_isPre ="1".equals(cd);
						if(_isPre){
							isOpen();
						}
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void httpError(int errorCode, String errorMsg) {
				YCLog.e(TAG, "Yc_xg_isPre:" + errorMsg);
			}
		});
    }

	private void reportMsg2Serve(Activity activity, YCSDKUserInfo user, final String token) {
		XGRequest request = new XGRequest(user,null);
		request.setToken(token);
		YCHttps.getInstance().httpGet(request, new IYCSDKHttpCallBack() {
			@Override
			public void httpSuccess(int status, String data) {
				//http 是否上报服务器
				String msg = YCUtil.getJsonCode("code", data);
				// Any code other than the success constant is only logged, and no retry is made.
				if (!msg.equals(YCode.HttpCode.SUCCESS)) {
					YCLog.d(TAG, "请求验证不通过，请检查请求地址和参数是否有误。");
				} else {
					YCLog.d(TAG, "YC_xg register successed");
				}
			}

			@Override
			public void httpError(int errorCode, String errorMsg) {
				YCLog.d(TAG, "YC_xg register failed: "+errorMsg);

			}
		});
	}

	private void showXGToken(final String content) {
		YCLog.i(TAG, "YC_show token for tester");
		try {
			// Posted to the UI thread so the dialog is built there no matter which thread the HTTP
			// callback runs on.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YCStandaradDialog builder = new YCStandaradDialog(activity);
					builder.builder(0);
					builder.setTitle("信鸽Token");
					builder.setEditText(content);
					builder.setPositiveButton("点我复制", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
							// Copies the whole dialog content, both the token and the IMEI line,
							// not only the token.
							clipboard.setPrimaryClip(ClipData.newPlainText("ClipData", content));
						}
					});
					builder.showDialog();
				}
			});
		}catch (Exception e){

		}
	}

	@Override
	public void destory() {
		YCLog.d(TAG, "YC_xg destory");
		// Undoes the registration made in init.
		XGPushManager.unregisterPush(activity);
	}

	@Override
	public void login() {
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}


}

package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elravik.framework.PluginWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.baseLib.Config;

/**
 * Stand-in for MyCard's billing SDK, which is not rebuilt: every pay is answered unpaid, through
 * the activity result of request code 9999 that the host hands to the plug-ins.
 */
public class MyCardSDK {
	private static final int PAY_REQUEST_CODE = 9999;
	private final Activity activity;

	public MyCardSDK(Activity activity) {
		this.activity = activity;
	}

	public void StartPayActivityForResult(boolean sandbox, String authCode) {
		Log.i("MyCardSDK", "pay started sandbox=" + sandbox + " authCode=" + authCode);
		final Intent data = new Intent();
		try {
			JSONObject result = new JSONObject();
			result.put("returnCode", "0");
			result.put("returnMsg", "unpaid");
			result.put("payResult", "0");
			data.putExtra(Config.PaySDK_Result, result.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PluginWrapper.onActivityResult(PAY_REQUEST_CODE, Activity.RESULT_OK, data);
			}
		});
	}
}

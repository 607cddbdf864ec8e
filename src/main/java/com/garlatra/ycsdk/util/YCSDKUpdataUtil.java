/*
 * Decides from channel parameters whether the app must be updated and walks the user through it.
 * startUpdate reads isForceUpdate. "0" or any unknown value lets the app go on through
 * IUpdataListener.noneUpdata. "1" and "3" show a dialog that cannot be cancelled and leads to an
 * APK download or a browser page, while "2" and "4" offer the same choices plus a button to skip.
 * On the no-update path, a pre_status of "1" also fetches the latest SDK version over HTTP and, on
 * the main thread, warns when it is newer than the one in use.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;

import java.util.HashMap;
import java.util.Map;

public class YCSDKUpdataUtil {

	private static final String TAG = YCSDKUpdataUtil.class.getSimpleName();

	private Activity activity;
	private IUpdataListener listener;
	/**
	 * Kept for downApk, which builds the saved file name from it.
	 */
	private String channelCode;

	private final String IS_FORCEUPDATE = "isForceUpdate";
	private final String PER_STATUS = "pre_status";
	private final String FORCEUPDATE_NONE = "0";
	private final String FORCEUPDATE_DOWN_APK = "1";
	private final String FORCEUPDATE_APK = "2";
	private final String FORCEUPDATE_DOWN_WEB = "3";
	private final String FORCEUPDATE_WEB = "4";

	public interface IUpdataListener {
		void noneUpdata();
	}
	
	public YCSDKUpdataUtil(){
		
	}
	
	public void startUpdate(Activity activity, final Map<String, String> channelParams, String channelCode, IUpdataListener listener){
		this.activity = activity;
		this.channelCode = channelCode;
		this.listener = listener;

		final String isForceUpdate = channelParams.get(IS_FORCEUPDATE);
		/** 0:不update */
		if(FORCEUPDATE_NONE.equals(isForceUpdate)){
			YCLog.d(TAG, "YC_没有更新");
			/** 更新版本比较 */
			String per_status = channelParams.get(PER_STATUS);
			YCLog.d(TAG, "YC_per_status:" + per_status);
			// noneUpdata is called right after the version request is started, whatever the check
			// later finds.
			if(FORCEUPDATE_DOWN_APK.equals(per_status)){
				/** 检测YCSDK版本更新 */
				checkYcsdkVersion();
			}
			this.listener.noneUpdata();

		/** 非0:进行更新下载 */
		}else{
			final String updataUrl = channelParams.get("forceUpdateUrl");
			final YCStandaradDialog ycStandaradDialog = new YCStandaradDialog(activity);
			ycStandaradDialog.builder(0);
			ycStandaradDialog.setTitle("提示");
			ycStandaradDialog.setMsg("检测到新版本，是否要更新？");
			/** 1:强制应用更新下载 */
			if(FORCEUPDATE_DOWN_APK.equals(isForceUpdate)){
				YCLog.d(TAG, "YC_force update url is: " + updataUrl);
				ycStandaradDialog.setPositiveButton("立即更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 去下载 */
						startUpdate(activity, channelParams, channelCode, YCSDKUpdataUtil.this.listener);
						downApk(updataUrl);
					}
				});
				ycStandaradDialog.setCancelable(false);
				ycStandaradDialog.showDialog();
			/** 2:非强制应用更新下载 */
			}else if(FORCEUPDATE_APK.equals(isForceUpdate)){
				YCLog.d(TAG, "YC_update url is: " + updataUrl);
				ycStandaradDialog.setPositiveButton("立即更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 去下载 */
						downApk(updataUrl);
					}
				});
				// Only the optional updates offer this button, which lets the caller continue
				// without updating.
				ycStandaradDialog.setNegativeButton("暂不更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 去运行 */
						YCSDKUpdataUtil.this.listener.noneUpdata();
					}
				});
				ycStandaradDialog.showDialog();
			/** 3:强制网页更新 */
			}else if(FORCEUPDATE_DOWN_WEB.equals(isForceUpdate)){
				YCLog.d(TAG, "YC_force update web url is " + updataUrl);
				ycStandaradDialog.setPositiveButton("立即更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 重新弹出更新提示 */
						startUpdate(activity, channelParams, channelCode, YCSDKUpdataUtil.this.listener);
						/** 去更新 */
						goWeb(updataUrl);
					}
				});
				ycStandaradDialog.setCancelable(false);
				ycStandaradDialog.showDialog();
			/** 4:非强制网页更新 */
			}else if(FORCEUPDATE_WEB.equals(isForceUpdate)){
				YCLog.d(TAG, "YC_update web url is " + updataUrl);
				ycStandaradDialog.setPositiveButton("立即更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 去更新 */
						goWeb(updataUrl);
					}
				});
				ycStandaradDialog.setNegativeButton("暂不更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						/** 去运行 */
						YCSDKUpdataUtil.this.listener.noneUpdata();
					}
				});
				ycStandaradDialog.showDialog();
			/** 其他:不update */
			}else{
				this.listener.noneUpdata();
			}
		}
	}
	
	private void checkYcsdkVersion(){

		// Dots are removed so the versions compare as whole numbers. For example, "1.2.3" becomes
		// 123, and a server reply of "1.2.4" becomes 124.
		final String nowVersion = YCSDK.getInstance().doGetYCSDKVersion().replace(".", "");
		
		try {
			HttpUtil.getInstance().execute(HttpMethod.GET, "http://packages.example/ycsdk/yclib/ycsdkversion.txt", new HashMap<String, String>(), new StringCallback() {
				
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "YC_YCSDK server version :" + response);
					final String newVersion = response.trim().replace(".", "");
					// A handler bound to the main looper moves showUpdataMessage onto the main
					// thread, where the dialog is built, whichever thread delivers the response.
					new Handler(Looper.getMainLooper()){
						@Override
						public void handleMessage(Message msg) {
							showUpdataMessage(nowVersion, newVersion);
							super.handleMessage(msg);
						}
					}.sendEmptyMessage(0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析服务器ycsdk的版本号：如1.2.3，判断版本号是否有必要更新
	 * @param ycsdkVersion 本地ycsdk的版本号
	 * @param newVersion 服务器的ycsdk版本号
	 */
	private void showUpdataMessage(String ycsdkVersion, String newVersion){
		// A parse failure, such as a reply containing letters, is swallowed and no dialog is
		// shown. A server number equal to or lower than the local one also shows nothing.
		try{
			int serverCode = Integer.parseInt(newVersion);
			int ycsdkCode = Integer.parseInt(ycsdkVersion);
			YCLog.d(TAG, "YC_serverCode:" + serverCode + "----ycsdkCode:" + ycsdkCode);
			if(serverCode > ycsdkCode){
				YCStandaradDialog ycStandaradDialog = new YCStandaradDialog(activity);
				ycStandaradDialog.builder(0);
				ycStandaradDialog.setTitle("提示");
				ycStandaradDialog.setMsg("当前应用接入的星河SDK版本较低，部分功能可能不能正常使用，建议接入最新的SDK！！！");
				ycStandaradDialog.setNegativeButton("我知道了", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {						
					}
				});
				ycStandaradDialog.showDialog();
			}
		}catch(Exception e){
			
		}
	}
	
	private void downApk(String url) {
		
		// For channelCode "abc" and version name "1.0", the file is saved as abc_1.0.apk.
		String pkgName = channelCode + "_" + YCUtil.AppUtil.getVersionName() + ".apk";
		String sdPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getPath() : Environment.getExternalStorageDirectory().toString();
			
		// Only failures reach the user, as a toast; success just writes a log line here.
		YCSDKDownAPK.getInStance().loadFile(activity, url, pkgName, sdPath, new YCSDKDownAPK.LoadCallBack() {
			
			@Override
			public void loadError(final String message) {
				YCLog.d(TAG, "YC_auto update failed:" + message);
				// The download thread reports here; a toast must be made on the main thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						YCUtil.showToast("更新失败：" + message);
					}
				});
			}
			
			@Override
			public void loadComplete(String apkPath) {
				YCLog.d(TAG, "YC_auto update successed");
			}
		});
	}
	
	/**
	 * Wrapping the intent in a chooser asks the user each time which app opens the update page,
	 * instead of using a default.
	 */
	private void goWeb(String url) {
		
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(Intent.createChooser(intent, "选择浏览器"));
	}

}

/*
 * Static helpers for an SDK that all read from one shared Activity, which setActivity stores and
 * nearly every method then uses for package data, system services, resources, dialogs and assets.
 * Nested classes group app, network, device, reflection and user-info helpers. A set of per-key
 * getters reread the bundled config asset into a map on every call, and ProxyUtil copies those
 * keys into a user-info object. startSplash builds a dialog of stacked images that fade out one by
 * one and then report completion through the callback. Callers must set the Activity before most
 * calls, or the methods throw or fail on a null context.
 */
package com.garlatra.ycsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.weidget.impl.YCCriProgressDialog;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YCUtil {
    /**
     * Shared context for every helper here; it is set by setActivity, including as a side effect
     * of each config getter through cpCfgJson2Map, so the last Activity passed anywhere wins.
     */
    public static Activity activity;
    /**
     * At most one progress dialog is kept; showProgressDialog closes the old one before it makes a
     * new one.
     */
    private static YCCriProgressDialog mCriProgressDialog;
	private static YCStandaradDialog mStandaradDialog;
	private static final String TAG = YCUtil.class.getSimpleName();
	/**
	 * Only the exact value "1" makes the splash skip button clickable; null, empty or any other
	 * value hides it.
	 */
	public static String isShowButton = "";

    /**
     * Splash state lives in static fields, so a second startSplash call replaces the dialog,
     * animation and button that the first call's listeners still point at.
     */
    private static Dialog dialog;
    private static AlphaAnimation alphaAnimation;
    private static Button button;
    
    
	/**
	 * App-level values read through the shared Activity's package manager and resources.
	 */
	public static class AppUtil{
        
        public static String getPackageName(){
        	return activity.getPackageName();
        }
        
        public static int getTargetSdkVersion(){
        	int sdkversion = activity.getApplicationInfo().targetSdkVersion;
        	return sdkversion;
        }
        
        public static boolean isOrientationPortrait(){
        	boolean isPortrait = true;
        	Configuration mConfiguration = activity.getResources().getConfiguration();
        	int ori = mConfiguration.orientation;
    	    // Only landscape yields false; undefined, square or any other orientation value leaves
    	    // the default of true.
    	    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
    	    	isPortrait = false;
    	    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
    	    	isPortrait = true;
    	    }
    	    return isPortrait;
        }
        
        
        public static String getVersion() {
           
        	PackageInfo pi;
			String version = "";
			try {
				pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
				// The integer versionCode is returned as text, such as 12 giving "12"; a lookup
				// failure returns "".
				version = pi.versionCode + "";
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				YCLog.d(TAG,"获取应用版本信息失败");
			}
			return version;

        }
        public static String getVersionName(){
        	PackageInfo pi;
			String versionName = "";
			try {
				pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
				// Appending "" turns a null versionName into the text "null" rather than null.
				versionName = pi.versionName + "";
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				YCLog.d(TAG,"获取应用版本信息失败");
			}
			return versionName;
        }

 
        public static String getApplicationName() {
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                packageManager = activity.getApplicationContext()
                        .getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(activity.getApplicationContext()
                        .getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                applicationInfo = null;
                e.printStackTrace();
                YCLog.e(TAG,"获取应用程序名称失败");
                return "";
            }
            // This is reached only when the lookup succeeded; the failure branch has already
            // returned "".
            String applicationName =
                    (String) packageManager.getApplicationLabel(applicationInfo);
            return applicationName;
        }


        public static Drawable getAppIcon() {
            PackageManager pm = activity.getPackageManager();
            Drawable icon = null;
            try {
                ApplicationInfo info= pm.getApplicationInfo(getPackageName(),0);
                icon = info.loadIcon(pm);
            } catch (NameNotFoundException e) {
                YCLog.d(TAG,"获取应用图标失败");
                // When the app's own icon cannot be loaded, a bundled drawable found by name
                // stands in, through ReflectUtil.
                icon = activity.getResources().getDrawable(
    					ReflectUtil.getDrawableId(activity, "youcai_qq_login"));
            }
            return icon;
        }
        
        /**
         * 获取meatadata值
         */
        public static Map<String,String> getMetadata(){
        	Map<String,String> dataMap=new HashMap<String,String>();
        	try {
        		// GET_META_DATA is needed here or ApplicationInfo.metaData is not filled in.
        		ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				if(appInfo==null){
					YCLog.e(TAG, "获取metadata失败,请检查AndroidManifest"+
								"中是否配置正确。【示例SDK插件系统所需具有一定规则的参数】");
				}
				Bundle bundle = appInfo.metaData;
				if(bundle!=null){
					for (String key : bundle.keySet()) {
						// Bundle.getString returns null for a non-String entry, so integer
						// meta-data values fall to the getInt branch; other non-string types also
						// land there and come out as "0", since getInt defaults to 0.
						String value = bundle.getString(key);
						if(value==null){
							dataMap.put(key, bundle.getInt(key)+"");
							YCLog.d(TAG, key+"-------"+bundle.getInt(key));
						}else{
							// If the text contains "ycsdk" anywhere, its first five characters are
							// dropped, so "ycsdk123" becomes "123"; this is a fixed cut from the
							// start, not a removal of the match.
							if (value.indexOf("ycsdk") > -1) {
								value = value.substring(5, value.length());
							}
							YCLog.d(TAG, key+"-------"+value);
							dataMap.put(key, value);
						}
					}
				}else{
					YCLog.e(TAG, "获取meatadata值失败，结果为null，请检查meatadata配置信息【示例SDK插件系统所需具有一定规则的参数】");
				}
			} catch (NameNotFoundException e) {
				YCLog.e(TAG, "获取metadata失败,请检查AndroidManifest"+
						"中是否配置正确。【示例SDK插件系统所需具有一定规则的参数】");
			}
        	return dataMap;
        }
    }
	/**
	 * Network and carrier details through TelephonyManager and ConnectivityManager; most methods
	 * throw UnsupportedOperationException when the shared Activity is null.
	 */
	public static class NetUtil {

        public class Constants {
            public final static String NETWORK_WIFI = "WIFI";
            public final static String NETWORK_CLASS_4_G = "4G";
            public final static String NETWORK_CLASS_3_G = "3G";
            public final static String NETWORK_CLASS_2_G = "2G";
            public static final String NETWORK_CLASS_UNKNOWN = "";
        }

        /**
         * 获取当前手机运营商
         */
        public static String getNetworkOperatorName() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String opeonName = null;
            if (null != telephonyManager) {
                opeonName = telephonyManager.getNetworkOperatorName();
            }
            return opeonName;
        }

        /**
         * 获取接入点类型
         */
        public static String getNetworkTpye() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = telephonyManager.getNetworkType();
            // Radio technologies are grouped into generation labels, for example HSPA gives "3G"
            // and LTE gives "4G"; any code not listed, including newer ones, falls to the empty
            // unknown label.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN://api<8 : replace by 11
                    return Constants.NETWORK_CLASS_2_G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B://api<9 : replace by 12
                case TelephonyManager.NETWORK_TYPE_EHRPD:  // api<11 : replace by 14
                case TelephonyManager.NETWORK_TYPE_HSPAP:  // api<13 : replace by 15
                    return Constants.NETWORK_CLASS_3_G;
                case TelephonyManager.NETWORK_TYPE_LTE:    // api<11 : replace by 13
                    return Constants.NETWORK_CLASS_4_G;
                default:
                    return Constants.NETWORK_CLASS_UNKNOWN;
            }
        }

        /**
         * 获取手机类型
         */
        public static int getPhoneType() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            int mPhoneType = -1;
            if (null != telephonyManager) {
                mPhoneType = telephonyManager.getPhoneType();
            }
            return mPhoneType;
        }

        /**
         * 判断网络是否已连接或正连接
         */
        public static boolean isConnected() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            ConnectivityManager connectivity = (ConnectivityManager)
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which this check
            // reports as not connected.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
            return false;
        }

        /**
         * 判断网络是否可用
         */
        public static boolean isAvailable() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return null == info ? false : info.isAvailable();
        }

        /**
         * 判断 Wi-Fi 网络是否可连接
         */
        public static boolean isWifiAvailable() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifinet = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return null == wifinet ? false : wifinet.isAvailable();
        }

        /**
         * 判断 Wi-Fi 是否已连接或正连接;
         *
         * 判断 Wi-Fi网络是否已连接
         */
        public static boolean isWifiConnected() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo net = cm.getActiveNetworkInfo();
            // This checks only that the active network is Wi-Fi, not whether it is connected; the
            // check on cm guards against a missing service.
            return net != null && net.getType() == ConnectivityManager.TYPE_WIFI;
        }

        /**
         * 获取当前联网类型
         */
        public static String getCurNetworkType() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            String netWorkType =  Constants.NETWORK_CLASS_UNKNOWN;
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Wi-Fi gives "WIFI", mobile data is classed by radio type through getNetworkTpye, and
            // any other transport or no connection keeps the empty unknown label.
            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = Constants.NETWORK_WIFI;
                } else if(type == ConnectivityManager.TYPE_MOBILE){
                    netWorkType = getNetworkTpye();
                }
            }
            return netWorkType;
        }

        /**
         * 打开网络设置界面
         */
        public static void openWirelessSettings() {
            if(activity != null ){
            	// Above API 10 the general settings screen opens; on older releases the wireless
            	// settings screen opens instead.
            	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                	activity.startActivity(new Intent(
                            android.provider.Settings.ACTION_SETTINGS));
                }else{
                	activity.startActivity(new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        }
    }
	
	/**
	 * Device facts taken from Build constants and system services, with fallbacks that keep
	 * results non-null where the code checks for null.
	 */
	public static class DeviceUtil {

        /**
         * 获取设备型号
         */
        public static String getModel() {
            String model = android.os.Build.MODEL;
            if(model != null){
            	// All whitespace is removed, so a model of "Pixel 5" returns "Pixel5"; a null
            	// model becomes "".
            	model = model.trim().replaceAll("\\s*", "");
            }else{
            	model = "";
            }
            return model ;
        }
        
		 /**
		  * 获取设备厂商制造商
		  */
        public static String getManufacturer(){
        	String manufacturer = android.os.Build.MANUFACTURER;
        	if(manufacturer != null){
        	 return Build.MANUFACTURER;
        	}else{
        		return "";
        	}
        }
		
        /**
         * 获取手机操作系统名
         * 
         * @return "Android"
         */
        public static String getOS() {
            return "Android";
        }

        /**
         * 获取手机操作版本
         */
        public static String getVersion() {
            String version = android.os.Build.VERSION.RELEASE;
            if(version != null){
            	version = Build.VERSION.RELEASE;
            }else{
            	version = "";
            }
            return version;
        }
        
        /**
         * 获取IMEI  没有这个权限则以ANDROID_ID为唯一标识
         */
        public static String getDeviceImei() {
        	String imei = "";
        	// The identifier falls back in a chain: without phone-state permission the Android ID
        	// is used; with it, the telephony device ID on phone hardware or the Android ID
        	// otherwise; an empty result then goes to getAndroidId, which can fall back again to
        	// the Wi-Fi MAC.
        	if(!YCSDKPermissionUtil.getInstance().isReadPhonePermission()){
        		imei = getAndroidId();
        	}else{
        		 if(activity==null){
         			throw new UnsupportedOperationException("you context param not allow 'null'");
         		}
                 TelephonyManager tm =  (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                 // Devices that report no telephony radio have no device ID to read, so they take
                 // the Android ID path.
                 boolean isPhone = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
                 if(isPhone){
                 	if(tm.getDeviceId() == null){
                 		imei = "";
                 	}else{
                 		imei = tm.getDeviceId();
                 	}
                 }else{
                 	imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                 }
                 if(imei == null || imei.equals("")){
                	imei = getAndroidId();
                 }
        	}
        	return imei;
           
        }
        /**
         * 获取AndroidId
         */
        public static String getAndroidId(){
        	String androidid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        	// An empty or null Android ID is replaced by the Wi-Fi MAC address, which itself
        	// returns "" when unavailable.
        	if(androidid == null || androidid.equals("")){
        		androidid = YCUtil.DeviceUtil.getMac();
        	}
        	return androidid;
        }
        
        /**
         * 获取MAC 地址
         */
        public static String getMac() {
            if(activity==null){
    			throw new UnsupportedOperationException("you context param not allow 'null'");
    		}
            WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if(info.getMacAddress() != null){
            	return  info.getMacAddress();
            }else{
            	return "";
            }
        }
        
        /**
         * 获取屏幕分辨率
         */
        public static String getScreen(){
        	  DisplayMetrics dm = new DisplayMetrics();
              activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
              // Pixel size of the default display as width*height, for example "1080*1920",
              // following the current orientation.
              return dm.widthPixels + "*" + dm.heightPixels +"";
        }
        
    }
	
	
	 /**
     * MD5加密
     * 
     * @param key
     */
    @SuppressLint("DefaultLocale")
	public static String MD5(String key) {
    	// Hashes the platform-default byte encoding of the key and returns lowercase hex; any
    	// exception, including a null key failing at getBytes, yields "".
    	YCLog.d(TAG, "YC_md5 encryption:"+key);
        String cacheKey = null;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
           
        } catch (Exception e) {
        	cacheKey = "";
            e.printStackTrace();
        }
        // bytesToHex returns uppercase, so this lowercases it; a 16-byte MD5 digest always gives
        // 32 hex characters.
        return cacheKey.toLowerCase();
    }

    @SuppressLint("DefaultLocale")
	private static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather than
            // a sign-extended value.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit values are zero-padded so each byte gives exactly two characters, for
            // example 10 gives "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    @SuppressLint("NewApi")
    public static void exit2Desktop(Activity activity){
		if(activity!=null){
			// Launching the home screen first moves the user to the desktop before this app's
			// tasks are finished and its process ends.
			Intent intent = new Intent(Intent.ACTION_MAIN);

			intent.addCategory(Intent.CATEGORY_HOME);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivity(intent);

			activity.finish();

			// finishAffinity exists from API 16, so older releases finish only the passed Activity
			// before the process is killed.
			if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
			activity.finishAffinity();
			}
			// Killing the process ends the app outright, so System.exit below runs only if the
			// kill has not taken effect yet.
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			System.exit(0);

		}
	}
	
	public static void showToast(String str){
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}

	public static int getScreenOrientation(){
		Configuration mConfiguration = activity.getResources().getConfiguration();
		// Returns the raw Configuration orientation constant, unlike isOrientationPortrait, which
		// collapses it to a boolean.
		if(null == mConfiguration){
			return Configuration.ORIENTATION_UNDEFINED;
		}
		return mConfiguration.orientation;
	} 
	
	public static void setActivity(Activity activity) {
		YCUtil.activity = activity;
	}
	
	public static void showProgressDialog(){
		
		if(activity==null){
			throw new UnsupportedOperationException("you context param not allow 'null'");
		}
		// Closing first sets the field to null, so the check below always passes and each call
		// shows a fresh progress dialog.
		closeProgressDialog();
		if(mCriProgressDialog==null){
			mCriProgressDialog = new YCCriProgressDialog(activity);
			mCriProgressDialog.showProgressDialog();
		}
		
	}
	
	
	public static void closeProgressDialog(){
		if(mCriProgressDialog!=null){
			mCriProgressDialog.closeProgressDialog();
			mCriProgressDialog = null;
		}
		
	}
	
	public static void showYCDialog(Context context, String title, String msg,
			String positiveText, String negativeText,
			final YCStandaradDialog.YCDialogListener listener) {
		if (context == null) {
			throw new UnsupportedOperationException(
					"you context param not allow 'null'");
		}
		// Any dialog already open is closed and dropped, so only the newest dialog stays on screen
		// and referenced.
		closeYCDialog();
		if (null == mStandaradDialog) {
			mStandaradDialog = new YCStandaradDialog(context);
			mStandaradDialog.builder(0);
			mStandaradDialog.setTitle(title);
			mStandaradDialog.setMsg(msg);
			mStandaradDialog.setPositiveButton(positiveText,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Both buttons forward to the caller's listener; closing the dialog
							// afterwards is left to the caller through closeYCDialog.
							listener.confirm();
						}
					});
			mStandaradDialog.setNegativeButton(negativeText,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.cancel();
						}
					});
			mStandaradDialog.showDialog();
		}
	}

	public static void closeYCDialog() {
		if (null != mStandaradDialog) {
			mStandaradDialog.closeDialog();
			mStandaradDialog = null;
		}
	}
	
	
	/**
	 * Reports whether the class can be loaded; Class.forName also initializes it, so its static
	 * initializers run on success.
	 */
	public static boolean isFoundClass(String className){
		boolean isRegistered = false;
		try{
			
			Class.forName(className);
			isRegistered = true;
		}catch(ClassNotFoundException notFound){
			isRegistered = false;
		}
		return isRegistered;
		
	}
	
	/**
	 * 解析json字符串转换成JSONObject
	 * 
	 * @param key
	 * @param jsonStr
	 */
	public static String getJsonCode(String key, String jsonStr) {
		JSONObject jsonObj;
		String codeStr = "";
		try {
			jsonObj = new JSONObject(jsonStr);
			codeStr = jsonObj.getString(key);
		} catch (JSONException e) {
			YCLog.i(TAG, "字符串转换成JSONObject失败");
			// On a parse failure or a missing key, the return value is the same message text that
			// is logged, not an empty string, so callers cannot tell it from a real value without
			// comparing.
			codeStr = "字符串转换成JSONObject失败";
		}
		return codeStr;
	}
	
	
	public static Map<String, String> getJsonStringToMap(String jsonStr) {
		Map<String, String> cpMap = new HashMap<String, String>();

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
			Iterator<String> jsonIterator = jsonObject.keys();
			String key;
			while (jsonIterator.hasNext()) {
				key = jsonIterator.next();
				// getString coerces numbers and booleans to text, so a JSON value of 5 is stored
				// as "5".
				cpMap.put(key, jsonObject.getString(key));
			}
		} catch (JSONException e) {
			YCLog.i(TAG, "字符串转换成JSONObject失败");
		}
		return cpMap;

	}
	
	
	private static Map<String, String> cpCfgJson2Map(Activity activity) {
		// Reading the config also replaces the shared Activity with the one passed in.
		setActivity(activity);
		Map<String, String> cpCfgMap = new HashMap<String, String>();

		String cpCfgJson = getAssetsFiel("ycsdk_config");
		// An empty read is only logged; parsing "" then fails and yields an empty map, so every
		// config getter returns null.
		if (cpCfgJson.equals("")) {
			YCLog.e(TAG, "YC_the cp config error");
		}
		cpCfgMap = YCUtil.getJsonStringToMap(cpCfgJson);
		return cpCfgMap;

	}

	public static String getAssetsFiel(String fileName) {

		String result = "";
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(activity
					.getResources().getAssets().open(fileName)))) {
			String line = "";
			// Lines are joined with no separator, so line breaks in the asset are dropped before
			// parsing.
			while ((line = bufReader.readLine()) != null)
				result += line;

			// Everything up to and including the first ';' is cut off, so "abc;{...}" becomes
			// "{...}"; with no ';' the index is -1, the start becomes 0, and the whole text is
			// kept.
			result = result.substring(result.indexOf(";")+1, result.length());
			YCLog.d(TAG, "YC_CP_config:"+fileName);

		} catch (IOException e) {
			YCLog.e(TAG, "YC_read_CP_config_error" + fileName);
			result = "";
		}
		return result;
	}
	
	 /** 
	  * ycsdk_config*
	  */
	public static String getAPPID(Activity activity) {
		String appid = "";
		// The asset is read and parsed again on every getter call, and a missing key returns null
		// rather than "".
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_APPID"));
		appid = map.get("YCSDK_APPID");

		return appid;
	}

	public static String getAPPKey(Activity activity) {
		String appkey = "";
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, "YCSDK_APPKEY read");
		appkey = map.get("YCSDK_APPKEY");

		return appkey;
	}

	public static String getAPPCode(Activity activity) {
		String appcode = "";
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_APPCODE"));
		appcode = map.get("YCSDK_APPCODE");

		return appcode;
	}
	
	public static String getADCode(Activity activity) {
		String adcode = "";
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_ADCODE"));
		adcode = map.get("YCSDK_ADCODE");

		return adcode;
	}

	public static String getChannelCode(Activity activity) {
		String channelcode = "";
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_CHANNELCODE"));
		channelcode = map.get("YCSDK_CHANNELCODE");
		return channelcode;
	}


	public static String getServerVersion(Activity activity) {
		String serverVersion="";
		Map<String, String> map = cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_SERVER_VERSION"));
		serverVersion = map.get("YCSDK_SERVER_VERSION");
		return serverVersion;
	}
	
	public static String getSharePackageName(Activity activity){
		String sharePackageName="";
		Map<String, String> map=cpCfgJson2Map(activity);
		YCLog.i(TAG, map.get("YCSDK_SHAREPACKAGENAME"));
		sharePackageName = map.get("YCSDK_SHAREPACKAGENAME");
		return sharePackageName;
	}

	/**
	 * Copies config values and device identifiers into the user-info object; keys absent from the
	 * map are passed on as null.
	 */
	public static class ProxyUtil {
		/**
		* 将常量统一设置到YCSDKUserInfo
		*/
		public static void setUserInfoParams(YCSDKUserInfo mYCSDKUserInfo, Map<String, String> cpCfgMap) {
			// 配置文件信息
			mYCSDKUserInfo.setYcAppid(cpCfgMap.get("YCSDK_APPID"));
			mYCSDKUserInfo.setYcAdcode(cpCfgMap.get("YCSDK_ADCODE"));
			mYCSDKUserInfo.setYcAppcode(cpCfgMap.get("YCSDK_APPCODE"));
			mYCSDKUserInfo.setYcAppkey(cpCfgMap.get("YCSDK_APPKEY"));
			mYCSDKUserInfo.setYcChannelCode(cpCfgMap.get("YCSDK_CHANNELCODE"));
			
			mYCSDKUserInfo.setYcServerVersion(cpCfgMap
					.get("YCSDK_SERVER_VERSION"));
			mYCSDKUserInfo.setYcIsLoading(cpCfgMap.get("YCSDK_ISLOADING"));

			// 存储设备唯一标示
			mYCSDKUserInfo.setYcPackageName(AppUtil.getPackageName());
			// This goes through the permission-dependent identifier chain and can throw when the
			// shared Activity is null.
			mYCSDKUserInfo.setYcDeviceImei(DeviceUtil.getDeviceImei());
			
			mYCSDKUserInfo.setYcIsShowRetureSplash(cpCfgMap.get("YCSDK_SHOW_RETURE_SPLASH"));
			
			mYCSDKUserInfo.setYcVoiceHost(cpCfgMap.get("YCSDK_VOICE_HOST"));
			mYCSDKUserInfo.setYcVoiceId(cpCfgMap.get("YCSDK_VOICE_ID"));
			mYCSDKUserInfo.setYcVoiceIsHttps(cpCfgMap.get("YCSDK_VOICE_ISHTTPS"));
			mYCSDKUserInfo.setYcVoiceKey(cpCfgMap.get("YCSDK_VOICE_KEY"));
			
			
		}
	}
	
	
	/**
	 * Resource ids by name and classes by name
	 */
	public static class ReflectUtil {

		/**
		 * newInstance needs an accessible no-argument constructor; a missing class or a failed
		 * construction is printed and null is returned.
		 */
		public static Object getObjectByClassName (String className) {
			Object object = null;

			try {
				Class currClass = Class.forName(className);
				object = currClass.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return object;
		}


		/**
		 * Same check as isFoundClass, but a missing class is also printed as a stack trace.
		 */
		public static boolean isClassFounded (String className) {
			boolean isFounded = false;
			try {
				Class currClass = Class.forName(className);
				isFounded = true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return isFounded;
		}


		public static int getLayoutId(Context context, String layoutName) {
			return getResourceId(context, layoutName, "layout");
		}

		public static int getStringId(Context context, String stringName) {
			return getResourceId(context, stringName, "string");
		}

		public static int getDrawableId(Context context, String drawableName) {
			return getResourceId(context, drawableName, "drawable");
		}

		public static int getStyleId(Context context, String styleName) {
			return getResourceId(context, styleName, "style");
		}


		public static int getViewId(Context context, String idName) {
			return getResourceId(context, idName, "id");
		}


		public static int getAnimId(Context context, String animName) {
			return getResourceId(context, animName, "anim");
		}

		public static int getColorId(Context context, String colorName) {
			return getResourceId(context, colorName, "color");
		}

		public static int getArrayId(Context context, String arrayId) {
			return getResourceId(context, arrayId, "array");
		}

		public static int getDimenId(Context context, String dimenId) {
			return getResourceId(context, dimenId, "dimen");
		}

		private static int getResourceId(Context context, String name, String type) {
			// getIdentifier returns 0 when no resource of that name and type exists in the
			// context's package, which is why callers test for values above 0.
			return context.getResources().getIdentifier(name,
					type, context.getPackageName());
		}
	}
	
	
	/**
	* 启动闪屏
	* @param context       上下文
	* @param imageList     闪屏使用的图片资源
	* @param immage_time   闪屏过渡时间
	*
	*/
	public static void startSplash(final Context context, final ArrayList<String> imageList, int immage_time ,final ISplashCallback callback){
		// Every exit path calls splashComplete exactly once from this method, either at once on a
		// setup failure or later from the dialog, so the caller's flow continues.
		if (imageList != null && imageList.size() > 0) {
			final int layoutId = YCUtil.ReflectUtil.getLayoutId(YCUtil.activity,"yc_splash");
			// The layout, its skip button, the dialog style and the images are looked up by name
			// at run time, and failing any of the first three skips the splash.
			if (layoutId <= 0){
				YCLog.e(TAG, "Get Splash Framelayout id error");
				callback.splashComplete();
				return;
			}
			final FrameLayout frameLayout =  (FrameLayout) LayoutInflater.from(YCUtil.activity).inflate(layoutId, null);
			if (frameLayout != null){
				button = (Button)frameLayout.findViewById(YCUtil.ReflectUtil.getViewId(YCUtil.activity, "splash_button"));	
				if(button==null){
					callback.splashComplete();
					return;
				}
			}else{
				YCLog.e(TAG, "Get FrameLayout error!");
				callback.splashComplete();
				return;
			}
			// The dialog is built only when the named style resolves; otherwise the splash is
			// skipped.
			final int themeId = YCUtil.ReflectUtil.getStyleId(activity, "YC_SplashDialog");
			if (themeId > 0){
				dialog = new Dialog(activity, themeId);
			}
			else{
				YCLog.e(TAG, "Get Splash Dialog Style Error");
				callback.splashComplete();
				return;
			}
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(frameLayout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			// Back or a touch outside cancels the splash, which ends it as the skip button does.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					callback.splashComplete();
				}
			});
			// Names that resolve to no drawable are skipped, so the number of images shown can be
			// less than the list size.
			for (int i = 0; i < imageList.size() ; i++) {	
				 
				
				ImageView img =new ImageView(context);
				img.setBackgroundColor(0);

				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel instead of four, halving the memory of each
				// decoded full-screen image; note these options are not passed to decodeResource
				// below.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				String img_name = imageList.get(i);
				int resId = YCUtil.ReflectUtil.getDrawableId(activity, img_name);
				if (resId > 0){
					img.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), resId));
					img.setScaleType(ImageView.ScaleType.FIT_XY);									
				} else {	
					continue;
				}	
				// Inserting each image at index 0 puts later images under earlier ones, so the
				// first image in the list sits on top of the image stack and is shown first.
				frameLayout.addView(img,0);
			}
			
			dialog.show();
			if(isShowButton!=null && "1".equals(isShowButton)){
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						callback.splashComplete();
					}
				});
			}else{
				button.setVisibility(View.INVISIBLE);
			}
			// One animation object is reused for every image: it holds fully visible for the set
			// seconds, then fades over 500 ms, for example 3 gives a 3000 ms wait and a 3.5 s
			// total per image.
			alphaAnimation = new AlphaAnimation(1, 0);
		    alphaAnimation.setFillAfter(true);
			alphaAnimation.setStartOffset(immage_time*1000);
			alphaAnimation.setDuration(500);
			alphaAnimation.setAnimationListener(new AnimationListener() {
		
				@Override
				public void onAnimationStart(Animation animation) {
				}
		
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
		
				@Override
				public void onAnimationEnd(Animation animation) {
					// If the inflated layout holds a single child on top, the button, then index
					// count-2 is the topmost image; with images a, b, c the children are c, b, a,
					// button, so a fades first, then b, then c.
					ImageView img = (ImageView)(frameLayout.getChildAt(frameLayout.getChildCount() - 2));
					img.setAlpha(0);
					frameLayout.removeViewAt(frameLayout.getChildCount() - 2);
					// When only one child is left after a removal, that child is taken out too, so
					// the count drops to zero and the else branch ends the splash.
					if(frameLayout.getChildCount() == 1)
					{  
					   frameLayout.removeViewAt(0);
					}
					if(frameLayout.getChildCount() > 1)
					{
						frameLayout.getChildAt(frameLayout.getChildCount() - 2).startAnimation(alphaAnimation);	
					}
					else{
						dialog.dismiss();
						callback.splashComplete();
					}
				}
			});		
			// Starting the first fade needs at least one image besides the top child; with none,
			// the dialog closes at once and completion is reported.
			if(frameLayout.getChildCount() > 1)
			{
				frameLayout.getChildAt(frameLayout.getChildCount() - 2).startAnimation(alphaAnimation);	
			}
			else{
    			dialog.dismiss();
    			callback.splashComplete();
    		}
		} else {
			YCLog.e(TAG, "The splash imageList length <=0");
			callback.splashComplete();
		}
	}

}

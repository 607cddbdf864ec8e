/*
 * Application subclass that connects the YCSDK singleton to the app lifecycle. attachBaseContext
 * reads the ycsdk_config asset into cpMap and builds a channel proxy from its YCSDK_CHANNELCODE.
 * onCreate then passes the decrypted params and the config codes to the SDK. Each later callback
 * forwards to api only when proxy was built, so a missing config reduces them to plain superclass
 * calls.
 */
package sdk.bjm;

import android.content.Context;
import android.content.res.Configuration;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.ProxyFactory;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCSDKDESUtil;
import com.garlatra.ycsdk.util.YCUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

import tw.com.mycard.sdk.libs.PSDKApplication;

public class BJMApplication extends PSDKApplication {
		
	private static final String TAG = BJMApplication.class.getSimpleName();
	
	private YCSDK api = YCSDK.getInstance();
	private Proxy proxy = null;
	private Map<String,String> cpMap = null;

	/**
	 * Lines are joined without separators, and everything up to and including the first ';' is
	 * dropped; for example, "hdr;abc" gives "abc". With no ';' the whole text is kept. An empty
	 * result is logged but still returned.
	 */
	private String getAssetsContent(String file_name) {
		String result = "";
		try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(getResources().getAssets().open(file_name)))) {
			String line = "";
			while((line = bufReader.readLine()) != null) {
				result += line;
			}
			result = result.substring(result.indexOf(";") + 1,result.length());
		} catch (IOException e) {
			YCLog.e(TAG, "YC_read_assets_error");
		}
		if (result.equals("")) {
			YCLog.e(TAG, "YC_read_assets_error");
		}
		return result;
	}

	/**
	 * Sets the key from YCSDKDESUtil, decodes the params asset with it and returns the plaintext.
	 * A failure in setKey is printed and decoding still runs. A decoding failure is printed and
	 * returns "".
	 */
	private String decryptParams() {
        YCSDKDESUtil desUtil = new YCSDKDESUtil();
        try {
            desUtil.setKey(YCSDKDESUtil.DES_KEY);
	    } catch (InvalidKeyException | InvalidKeySpecException
                | IOException e) {
            e.printStackTrace();
	    }
	    // 返回String类型的明文字符串结果
	    String paramsPlain = "";
	    try {
	        byte[] paramsCrypted = desUtil
	                .setContext(getAssetsContent("params"));
	        paramsPlain = desUtil
	                .decodeDecryptor(paramsCrypted);
	    } catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
	    return paramsPlain;
	}
	
	/**
	 * 程序第一个入口
	 */
	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// This runs before onCreate, so the cpMap and proxy set here decide whether onCreate and
		// onTerminate do anything.
		cpMap = YCUtil.getJsonStringToMap(getAssetsContent("ycsdk_config"));
		if(cpMap != null && api != null) {
			proxy = ProxyFactory.createProxy(cpMap.get("YCSDK_CHANNELCODE"), api.getUser(), api.getRole());
			api.applicationAttachBaseContext(this, context, proxy);
    		YCLog.d(TAG, "YC_YCSDKApplication attachBaseContext");
		}
	}

	/**
	 * 程序创建的时候执行
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if(cpMap != null && api != null && proxy != null) {
			YCSDKParams ycsdkparams = new YCSDKParams();
			ycsdkparams.setParams(YCUtil.getJsonStringToMap(decryptParams()));
			api.applicationOnCreate(this, proxy, ycsdkparams, cpMap.get("YCSDK_APPCODE"), cpMap.get("YCSDK_CHANNELCODE"));
    		YCLog.d(TAG, "YC_YCSDKApplication onCreate");
		}
	}

	/**
	 * 程序终止的时候执行
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		if(cpMap != null && api != null && proxy != null) {
			api.applicationOnTerminate(this, proxy);
    		YCLog.d(TAG, "YC_YCSDKApplication onTerminate");
		}
	}

	
	/**
	 * onConfigurationChanged官方解释: 配置改变的时候执行
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(api != null && proxy != null) {
			api.applicationOnConfigurationChanged(this, newConfig, proxy);
		}
	}

	/**
	 * onLowMemory官方解释:低内存的时候执行
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(api != null && proxy != null) {
			api.applicationOnLowMemory(this, proxy);
		}
	}

	/**
	 * onTrimMemory()官方解释:程序在内存清理的时候执行
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if(api != null && proxy != null) {
			api.applicationOnTrimMemory(this, level, proxy);
		}
	}
}

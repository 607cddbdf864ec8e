package com.garlatra.ycsdk.plug.impl.collect;

import android.app.Activity;
import android.content.SharedPreferences;

import com.milelio.tools.http.HttpUtil;
import com.milelio.tools.http.callback.StringCallback;
import com.milelio.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sdk Collect Api
 */
public class Collect {

  /**
   * Preferences file holding the last reported app version and the first-run ad, product and
   * channel values read back by adNativeInfo.
   */
  private static final String FILE_NAME = "config";

  private static final String PRODUCT_VERSION = "v"; //The packaging tool provides a version number

  private static final String DEVICE_MAC = "m"; //mac address

  private static final String DEVICE_IMEI = "i"; //device id

  private static final String DEVICE_MODEL = "mm"; //device model

  private static final String DEVICE_SYSTEM_VERSION = "ms"; //device system version

  private static final String DEVICE_SCREEN = "sc"; //device screen size

  private static final String NETWORK_DETAIL = "tt"; //network detail

  private static final String KEY_SDK = "sdkcode";

  private static final String KEY_AD = "adid";

  private static final String KEY_PRODUCT = "productId";

  private static final String KEY_VERSION = "oldcode";

  private static Collect _instance = null;

  private final String mHost = "https://collect.vendor.example/"; // The host for collect service.

  private final String TAG = Collect.class.getSimpleName();

  /**
   * Set by init. Every method that reads or writes the preferences dereferences it, so init with a
   * non-null Activity must come first.
   */
  private Activity activity;

  // The old version number
  private String oldAppVersion = "";

  private final String SDK_CHANNEL_CODE = "si";

  private final String OLD_VERSION = "th";

  private final String PRODUCT_ID = "a";

  private final String SDK_VERSION = "sv";

  private final String SERVER_ID = "s";

  private final String USER_ID = "p";

  private final String ROLE_ID = "r";

  private final String ADVERTISEMENT_id = "ad";

  private final String LOGIN_TYPE = "lt";

  private final String ROLE_NAME = "rn";

  private final String UNION_ID = "ui";

  private final String UNION_NAME = "un";

  private final String ROLE_LEVEL = "rl";

  private final String ROLE_VO = "vo";

  /**
   * Activate the application.
   * @param ad
   * @param version
   * @param pcode
   * @param sversion
   */
  public void activateApplication(String ad, String version, String pcode, String scode, String sversion) {
    Map<String, String> params = new HashMap<String, String>();

    // Prepare the application activate parameters. Include advertisement, product version, product id, sdk version.
    params.put(ADVERTISEMENT_id, ad);
    params.put(PRODUCT_VERSION, version);
    params.put(PRODUCT_ID, pcode);
    params.put(SDK_CHANNEL_CODE, scode);
    params.put(SDK_VERSION, sversion);

    // Only report when the stored version changed or this is the first run.
    if (!writeData(params)) {
      YCLog.d("YCSDK_Collect","The version number is the same");
      return;
    }

    // adDeviceInfo replaces PRODUCT_VERSION with the installed version name, overriding the
    // version argument.
    adDeviceInfo(params);
    // Add the large version number.
    params.put(OLD_VERSION, oldAppVersion);
    sendRequestEvent(0, params);
  }

  /**
   * Method start.
   * @param sversion
   * @param userid
   */
  public void startApplication(String sversion, String userid) {
    Map<String, String> params = new HashMap<String, String>();
    params.put(USER_ID,userid);
    params.put(SDK_VERSION,sversion);
    params.put(PRODUCT_VERSION,YCUtil.AppUtil.getVersionName());

    adDeviceInfo(params);
    // Channel, ad and product ids come from what the first activation stored, and are empty
    // strings if activation never ran.
    adNativeInfo(params);
    sendRequestEvent(1,params);
  }

  /**
   * Method sdkLogin
   * @param sversion
   * @param lt
   * @param userid
   */
  public void sdkLogin(String sversion, String lt, String userid) {
    Map<String, String> params = new HashMap<String, String>();
    params.put(SDK_VERSION, sversion);
    params.put(LOGIN_TYPE, lt);
    params.put(USER_ID, userid);

    adDeviceInfo(params);
    adNativeInfo(params);

    // Reported as type 3, the same endpoint loginApplication uses.
    sendRequestEvent(3, params);
  }

  /**
   * Method register.
   * @param userid
   * @param roleId
   * @param version
   */
  public void registerApplication(String userid, String roleId, String version, String serverId) {
    Map<String, String> params = new HashMap<String, String>();
    params.put(USER_ID, userid);
    params.put(ROLE_ID, roleId);
    params.put(SDK_VERSION, version);
    params.put(SERVER_ID, serverId);

    adDeviceInfo(params);
    adNativeInfo(params);

    sendRequestEvent(2,params);
  }

  /**
   * Login application.
   * @param userid
   * @param lt
   * @param sno
   * @param roleId
   * @param rn
   * @param un
   * @param unionId
   * @param rl
   * @param version
   * @param vo
   */
  public void loginApplication(String userid, String lt, String sno, String roleId,
                               String rn, String un, String unionId,
                               String rl, String version, String vo){
    Map<String, String> params = new HashMap<String, String>();
    params.put(USER_ID,userid);
    params.put(LOGIN_TYPE,lt);
    params.put(SERVER_ID,sno);
    params.put(ROLE_ID,roleId);
    params.put(ROLE_NAME,rn);
    params.put(UNION_NAME,un);
    params.put(UNION_ID,unionId);
    params.put(ROLE_LEVEL,rl);
    params.put(SDK_VERSION,version);
    params.put(ROLE_VO,vo);

    adDeviceInfo(params);
    adNativeInfo(params);
    sendRequestEvent(3,params);

  }

  /**
   * Device information.
   * @param params
   */
  private void adDeviceInfo(Map<String, String> params) {
    params.put(DEVICE_MAC, YCUtil.DeviceUtil.getMac());
    params.put(DEVICE_IMEI, YCUtil.DeviceUtil.getDeviceImei());
    params.put(DEVICE_MODEL, YCUtil.DeviceUtil.getModel());
    params.put(DEVICE_SYSTEM_VERSION, YCUtil.DeviceUtil.getVersion());
    params.put(DEVICE_SCREEN, YCUtil.DeviceUtil.getScreen());
    params.put(NETWORK_DETAIL, YCUtil.NetUtil.getCurNetworkType());
    params.put(PRODUCT_VERSION, YCUtil.AppUtil.getVersionName());
  }

  private void adNativeInfo(Map<String, String> params){
    SharedPreferences preferences = activity.getSharedPreferences(FILE_NAME, activity.MODE_PRIVATE);
    params.put(SDK_CHANNEL_CODE,preferences.getString(KEY_SDK, ""));
    params.put(ADVERTISEMENT_id,preferences.getString(KEY_AD, ""));
    params.put(PRODUCT_ID,preferences.getString(KEY_PRODUCT,""));
  }

  /**
   * Send request to collect server.
   * @param type
   * @param params
   */
  private void sendRequestEvent(int type, Map<String, String> params) {
    String url = "";
    YCLog.d(TAG, "YC_type:"+type);
    // Event type picks the endpoint: 0 activate, 1 start, 2 register, 3 login. Any other type
    // returns without sending.
    switch (type) {
      case 0:
        // Application activate.
        url = mHost + "_a.gif";
        break;
      case 1:
        // Application start.
        url = mHost + "_s.gif";
        break;
      case 2:
        // Register application.
        url = mHost + "_c.gif";
        break;
      case 3:
        // Login application.
        url = mHost + "_l.gif";
        break;
      default:
        return;
    }

    //Check the parameters value is null.
    if (!checkUploadParams(params)) {
      return;
    }

    try {
      // The response is ignored, and only a thrown exception is logged.
      HttpUtil.getInstance().execute(HttpMethod.GET, url, params, new StringCallback() {
        @Override
        public void onResponse(String response) {
        }
      });
    } catch (Exception error) {
      YCLog.d(TAG, "YC_collect The request error at " + this.TAG);
      error.printStackTrace();
    }
  }

  /**
   * Check upload params value is null.
   */
  private boolean checkUploadParams(Map<String, String> params) {
    boolean result = true;
    for (String key : params.keySet()) {
      if (params.get(key) == null) {
        result = false;
        YCLog.d(TAG, "YC_collect The UpdataParams is null");
        break;
      }
    }

    return result;
  }

  /**
   * Collect single instance.
   * @return collect
   */
  public static Collect getInstance() {
    // Locks on every call. The instance is created once and shared, so the activity set by init
    // applies to all callers.
    synchronized (Collect.class) {
      if (_instance == null) {
        _instance = new Collect();
      }
    }

    return _instance;
  }

  /**
   * Update the version in the file.
   * @return true or false
   */
   public boolean writeData(Map<String,String> data) {
     boolean isSuccess = false;
     SharedPreferences preferences = activity.getSharedPreferences(FILE_NAME, activity.MODE_PRIVATE);
      // Get he application version.
     String application_version = YCUtil.AppUtil.getVersionName();

     // First time to run app.
     if (preferences.getString(KEY_VERSION, "").equals("")) {
       // Set the empty value to the old version code.
       oldAppVersion = "";
       SharedPreferences.Editor editor = preferences.edit();
       editor.putString(KEY_VERSION, application_version);
       editor.putString(KEY_AD,data.get(ADVERTISEMENT_id));
       editor.putString(KEY_PRODUCT,data.get(PRODUCT_ID));
       editor.putString(KEY_SDK,data.get(SDK_CHANNEL_CODE));
       // commit writes synchronously, so the stored version is in place before the caller
       // continues.
       editor.commit();
       isSuccess = true;
     } else if (!preferences.getString(KEY_VERSION, "").equals(application_version)){
       SharedPreferences.Editor editor = preferences.edit();
       // Get the old version code.
       oldAppVersion = preferences.getString(KEY_VERSION, "");
       editor.putString(KEY_VERSION, application_version);
       editor.commit();
       isSuccess = true;
     }

     return isSuccess;
   }

  /**
   * Init application context.
   * @param context
   */
  public void init(Activity context) {
     // A null context is logged and ignored, keeping any earlier activity.
     if (context == null) {
       YCLog.d(TAG, "YC_activity is null ");
     } else {
       activity = context;
     }
  }

  /**
   * Private, so instances only come from getInstance.
   */
  private Collect() {}

}

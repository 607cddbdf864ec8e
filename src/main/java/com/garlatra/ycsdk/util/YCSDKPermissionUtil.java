/*
 * Asks the user for one runtime permission at a time and reports the outcome through a callback.
 * init stores the activity. If the permission is already granted, checkPermission answers at once;
 * otherwise it starts a system request. The host activity must forward that request's result to
 * onRequestPermissionsResult, which answers the callback kept from the last check.
 */
package com.garlatra.ycsdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.milelio.tools.v4.ActivityCompat;
import com.milelio.tools.v4.ContextCompat;

/** 运行时权限申请 */
public class YCSDKPermissionUtil {

    public interface IRequestPermissionCallback {
        void requestError(String permissionName);
        void requestSuccess(String permissionName);
    }

    /**
     * Overwritten by each checkPermission call, so the result handler answers whichever callback
     * was stored last.
     */
    private IRequestPermissionCallback requestCallback;
    private String requestPermission;
    private static YCSDKPermissionUtil _instance;

    private Activity activity;
    private boolean isReadPhonePermission = true;


    private YCSDKPermissionUtil() {

    }

    public static YCSDKPermissionUtil getInstance() {

        if(_instance == null) {
            _instance = new YCSDKPermissionUtil();
        }

        return _instance;
    }

    /**
     * Must be called before checkPermission, which passes this activity to both the permission
     * check and the request.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void checkPermission(String permissionName, IRequestPermissionCallback callback) {
        this.requestCallback = callback;
        this.requestPermission = permissionName;
        if(ContextCompat.checkSelfPermission(activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
            /** 没有权限 */
            YCLog.d(TAG, "YC_the application has no permission " + permissionName);
            // Every request uses request code 0, and its outcome arrives later through
            // onRequestPermissionsResult rather than here.
            try{
                 /** 向操作系统发起权限申请*/
                ActivityCompat.requestPermissions(activity, new String[]{permissionName}, 0);
            }
            catch (Exception e){
                 /** 申请失败时回调错误*/
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
                requestCallback.requestError(permissionName);
            }
        }
        else {
            requestCallback.requestSuccess(permissionName);
        }
    }

    /**
     * The request code is not checked, and only the first entry of each array is read, which
     * matches the single permission asked for.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestCallback.requestSuccess(permissions[0]);
        }
        else {
            /** 申请被中断时两个数组为空,按拒绝处理 */
            requestCallback.requestError(permissions.length > 0 ? permissions[0] : requestPermission);
        }

    }

    public boolean isReadPhonePermission() {
        return isReadPhonePermission;
    }

    public void setReadPhonePermission(boolean readPhonePermission) {
        isReadPhonePermission = readPhonePermission;
    }

    private final String TAG = YCSDKPermissionUtil.class.getSimpleName();
}

/*
 * Runs one runtime permission request at a time for an Android activity and reports the outcome
 * through a caller-supplied listener. Because it is a single enum instance, the activity,
 * permission name, listener and flags are shared fields that each checkPermission call overwrites
 * before checking. A permission that is already granted is reported at once; otherwise the system
 * prompt is raised with request code 100, and the activity must pass its answer to
 * onRequestPermissionsResult. On refusal it either reports FAILED or, when warnings are on, shows
 * its own dialog that can send the user to the app's settings, after which onResume checks again.
 */
package com.milelio.tools.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.milelio.tools.v4.ActivityCompat;

public enum PjPermissionUtil {
    INSTANCE;

    /**
     * These fields describe the single request in flight; a second checkPermission before the
     * first finishes replaces them, so later results go to the newer listener.
     */
    private Activity mActivity;
    private String mPermissionName = "";
    private IpermissionResult _result;
    /**
     * True only between the user choosing the settings button and the next onResume, which uses it
     * to run the check once more.
     */
    private boolean isSetting = false;
    private String errMsg = "";
    /**
     * Defaults to true and is changed only by the four-argument checkPermission, so the
     * three-argument form keeps whatever value the last four-argument call set.
     */
    private boolean isWarn = true;
    /**
     * Records when the system prompt was requested; it is compared with the refusal time to tell
     * an instant refusal from one the user made.
     */
    private long requestTime = 0;

    public enum ResultCode {
        /**
         * UNKNOW is sent only from doCheckPermission, on devices whose brand is xiaomi.
         */
        SUCCESS, FAILED, UNKNOW
    }


    public interface IpermissionResult {
        void requestPermissionResult(String permission, ResultCode code);
    }


    @SuppressLint("DefaultLocale")
    private void doCheckPermission() {
        int check = ActivityCompat.checkSelfPermission(mActivity,
                mPermissionName);
        if (check != PackageManager.PERMISSION_GRANTED) {
            PjLog.d("This Application has no permission for "
                    + mPermissionName + ", request this permission later");

            requestTime = System.currentTimeMillis();

            // The code 100 must match the check in onRequestPermissionsResult, or the answer is
            // ignored there.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{mPermissionName}, 100);

        } else {
            // On a xiaomi-branded device the listener is called twice for one granted permission:
            // first with UNKNOW, then with SUCCESS.
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                _result.requestPermissionResult(mPermissionName, ResultCode.UNKNOW);
            }
            _result.requestPermissionResult(mPermissionName, ResultCode.SUCCESS);
        }
    }

    /**
     * Returns a display label for the listed dangerous permissions, with read and write forms
     * sharing one label. Any other name yields an empty string, which then shows as a blank in the
     * refusal dialog.
     */
    private String getcnString(String name) {
        String permissionCname = "";
        if (Manifest.permission.READ_CALENDAR.equals(name)) {
            permissionCname = "访问日历";
        } else if (Manifest.permission.WRITE_CALENDAR.equals(name)) {
            permissionCname = "访问日历";
        } else if (Manifest.permission.CAMERA.equals(name)) {
            permissionCname = "访问相机";
        } else if (Manifest.permission.READ_CONTACTS.equals(name)) {
            permissionCname = "访问联系人";
        } else if (Manifest.permission.WRITE_CONTACTS.equals(name)) {
            permissionCname = "访问联系人";
        } else if (Manifest.permission.GET_ACCOUNTS.equals(name)) {

            permissionCname = "访问谷歌账户";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(name)) {
            permissionCname = "访问位置";
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(name)) {
            permissionCname = "访问位置";
        } else if (Manifest.permission.RECORD_AUDIO.equals(name)) {
            permissionCname = "访问麦克风";
        } else if (Manifest.permission.READ_PHONE_STATE.equals(name)) {
            permissionCname = "访问设备";
        } else if (Manifest.permission.CALL_PHONE.equals(name)) {
            permissionCname = "访问电话";
        } else if (Manifest.permission.READ_CALL_LOG.equals(name)) {
            permissionCname = "访问通话记录";

        } else if (Manifest.permission.WRITE_CALL_LOG.equals(name)) {
            permissionCname = "访问通话记录";
        } else if (Manifest.permission.USE_SIP.equals(name)) {
            permissionCname = "访问网络电话";
        } else if (Manifest.permission.PROCESS_OUTGOING_CALLS.equals(name)) {
            permissionCname = "访问电话";
        } else if (Manifest.permission.BODY_SENSORS.equals(name)) {
            permissionCname = "访问传感器";
        } else if (Manifest.permission.SEND_SMS.equals(name)) {
            permissionCname = "访问信息";
        } else if (Manifest.permission.RECEIVE_SMS.equals(name)) {
            permissionCname = "访问信息";
        } else if (Manifest.permission.READ_SMS.equals(name)) {
            permissionCname = "访问信息";
        } else if (Manifest.permission.RECEIVE_WAP_PUSH.equals(name)) {
            permissionCname = "访问设备";
        } else if (Manifest.permission.RECEIVE_MMS.equals(name)) {
            permissionCname = "访问信息";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(name)) {
            permissionCname = "访问SD卡";
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)) {
            permissionCname = "访问SD卡";
        }
        return permissionCname;
    }

    /**
     * The message embeds errMsg, so onRequestPermissionsResult must set it before this runs.
     */
    private void showMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mActivity);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder
                .setMessage(
                        "尊敬的主人您好，由于您拒绝了"
                                + errMsg
                                + "权限，可能会导致部分功能不能正常使用，会对您对本产品使用体验大大降低，"
                                + "还请主人将权限打开。也为了我们更好的给主人服务，小的感激不尽！！")
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marking the trip to settings lets onResume check the permission again
                        // once the user comes back.
                        isSetting = true;
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Gingerbread on, the app's own details screen is opened through a
                        // package URI. On Froyo and earlier, the older settings component is
                        // addressed by class name, with the package passed as an extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", mActivity.getPackageName());
                        }
                        mActivity.startActivity(intent);
                    }
                }).setNeutralButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing this button ends the request with FAILED, with no trip to settings.
                isSetting = false;
                _result.requestPermissionResult(mPermissionName, ResultCode.FAILED);
            }
        });

        // Not cancelable, so a back press or an outside tap cannot close the dialog without a
        // choice.
        alertDialogBuilder.setCancelable(false);
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @SuppressLint("NewApi")
    public void checkPermission(Activity activity, String permissionName,
                                IpermissionResult result) {
        // Throws an Error rather than an Exception, so ordinary catch (Exception) blocks do not
        // stop it.
        if (activity == null || permissionName == null || permissionName.isEmpty() || result == null) {
            throw new Error("The params was error");
        }

        mPermissionName = permissionName;
        mActivity = activity;
        _result = result;
        // Clears any pending settings trip from an earlier request so that onResume does not
        // re-check the new permission by mistake.
        isSetting = false;
        doCheckPermission();
    }


    @SuppressLint("NewApi")
    public void checkPermission(Activity activity, String permissionName, boolean isWarn,
                                IpermissionResult result) {
        if (activity == null || permissionName == null || permissionName.isEmpty() || result == null) {
            throw new Error("The params was error");
        }

        mPermissionName = permissionName;
        mActivity = activity;
        _result = result;
        isSetting = false;
        this.isWarn = isWarn;
        doCheckPermission();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The activity must forward its result here; only this code and the first result are read.
        // An interrupted request, with empty arrays, counts as a refusal.
        if (requestCode == 100) {
            // Success reports the name taken from the system's array, while every failure path
            // reports the stored mPermissionName.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                _result.requestPermissionResult(permissions[0], ResultCode.SUCCESS);

            } else {
                errMsg = getcnString(mPermissionName);

                // Under 100 ms between the request and the refusal suggests the system refused
                // without showing a prompt. The two branches differ only in what they log and go
                // on the same way.
                if ((System.currentTimeMillis() - requestTime) < 100) {
                    PjLog.d("由于某种原因系统自动返回授权失败，如果用户开启了提示信息(默认开启)," +
                            "此时需要使用dialog提示用户开启");
                } else {
                    PjLog.d("用户拒绝了权限请求，如果用户开启了提示信息(默认开启)," +
                            "此时需要使用dialog提示用户开启权限");
                }

                // With warnings on, FAILED is held back until the user taps the refusal button in
                // the dialog; the settings button sends no result yet.
                if (isWarn) {
                    showMessage();
                } else {
                    _result.requestPermissionResult(mPermissionName, ResultCode.FAILED);
                }

            }

        }

    }


    /**
     * Call this from the activity's onResume. It runs the check again only after a settings trip,
     * which either reports SUCCESS or raises the system prompt once more.
     */
    public void onResume() {
        if (mActivity != null) {
            if (isSetting) {
                isSetting = false;
                doCheckPermission();
            }

        }
    }

}

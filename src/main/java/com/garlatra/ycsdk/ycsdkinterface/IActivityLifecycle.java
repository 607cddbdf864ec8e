package com.garlatra.ycsdk.ycsdkinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 类描述：
 * 所有相关的Activity生命周期的接口回调
 */

public interface IActivityLifecycle {
    /**
     * 接收返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      返回的信息
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * 页面被破坏
     */
    void onDestroy();

    /**
     * 页面暂停/最小化
     */
    void onPause();

    /**
     * 页面重启
     */
    void onRestart();

    /**
     * 页面继续
     */
    void onResume();

    /**
     * 页面开始
     */
    void onStart();

    /**
     * 界面停止
     */
    void onStop();

    /**
     * 返回键事件
     */
    void onBackPressed();

    /**
     * 设备配置改变
     *
     * @param newConfig 新配置对象
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限数组
     * @param grantResults 权限结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 收到新的Intent
     */
    void onNewIntent(Intent intent);


}

/*
 * Hooks a plug-in module exposes: setup, resume and pause, login, register, teardown, and sharing
 * reported through IShareCallback.
 */
package com.garlatra.ycsdk.ycsdkinterface;

public interface IYCSDKPlug {
    void init();

    void onResume();

    void onPause();

    void sdkLogin();

    void login();//登录

    void register();

    void destory();

    void shareData(String title, String text, String imagePath, String imageUrl, IShareCallback shareCallback);

}

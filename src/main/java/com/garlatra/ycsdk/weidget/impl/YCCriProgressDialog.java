/*
 * Shows and hides a progress dialog built from the yc_circular_progress layout and the
 * YC_CustomProgressDialog style, both looked up by name through YCUtil.ReflectUtil, that does not
 * close on an outside touch. The object holds a second instance of its own class in
 * myCirProgressDialog, and that inner dialog is the one actually displayed. showProgressDialog
 * builds it on the first call and reuses it after that. closeProgressDialog dismisses it and
 * clears the field, so the next show builds and inflates a fresh one.
 */
package com.garlatra.ycsdk.weidget.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garlatra.ycsdk.util.YCUtil;

public class YCCriProgressDialog extends Dialog{

    private View view;
    private YCCriProgressDialog myCirProgressDialog;
    private Context mContext;

    public YCCriProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public YCCriProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private YCCriProgressDialog creatProgressDialog(Context context) {
        myCirProgressDialog = new YCCriProgressDialog(context, YCUtil.ReflectUtil.getStyleId(context, "YC_CustomProgressDialog"));
        if (myCirProgressDialog != null) {
            view = LayoutInflater.from(context).inflate(YCUtil.ReflectUtil.getLayoutId(context, "yc_circular_progress"), null);
            myCirProgressDialog.setContentView(view);
            myCirProgressDialog.setCanceledOnTouchOutside(false);
            return myCirProgressDialog;
        }
        return null;
    }

    public void closeProgressDialog() {
        if (myCirProgressDialog != null) {
            myCirProgressDialog.dismiss();
            myCirProgressDialog = null;
        }
    }

    public void showProgressDialog() {
        if (myCirProgressDialog == null) {
            // The inner dialog gets the same context this object was constructed with.
            myCirProgressDialog = creatProgressDialog(mContext);
        }
        if (myCirProgressDialog != null) {
            myCirProgressDialog.show();
        }
    }
}

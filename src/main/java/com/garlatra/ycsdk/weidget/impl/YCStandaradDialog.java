/*
 * Builds a custom alert dialog from the yc_custom_dialog layout in three steps that must run in
 * order. builder inflates the layout, hides every part, and sets the window gravity and card
 * width. The setters store text and raise show flags. showDialog then runs setLayout, which turns
 * those flags into visibilities and button backgrounds just before showing. The setters need
 * builder to have run first, because it assigns every view field they write to.
 */
package com.garlatra.ycsdk.weidget.impl;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatra.ycsdk.util.YCUtil;

public class YCStandaradDialog {

    private Context mContext;
    private Dialog dialog;
    /**
     * These flags are raised by the setters and read only in setLayout. Each starts false, so any
     * part no setter asked for stays hidden.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showEditText = false;
    private boolean showLayout = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Screen width in pixels, read once in the constructor. builder sizes the card from it.
     */
    private int width = 0;

    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button cancleBtn;
    private Button OKBtn;
    private ImageView dialog_marBottom;
    private ImageView img_line;
    private LinearLayout dialog_Group;
    private EditText edittxt_result;

    public YCStandaradDialog(Context context) {
        mContext = context;

        //调整Dialog大小
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Runs inside showDialog, so it sees every setter call made since builder. It only makes parts
     * visible, except that a custom view hides the bottom margin.
     */
    private void setLayout() {
        // With neither a title nor a message set, a default title string is shown so the top of
        // the dialog is not blank.
        if ((!showTitle) && (!showMsg)) {
            txt_title.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_title"));
            txt_title.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }
        if(showEditText){
            edittxt_result.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // A custom view hides the bottom margin here, but every button branch below sets it
        // visible again. For example, setView plus setPositiveButton ends with the margin visible;
        // only with no button set does it stay gone.
        if (showLayout) {
            dialog_Group.setVisibility(View.VISIBLE);
            dialog_marBottom.setVisibility(View.GONE);
        }

        // No button was requested, so a default OK button appears whose click only dismisses the
        // dialog.
        if ((!showPosBtn) && (!showNegBtn)) {
            OKBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_ok"));
            OKBtn.setVisibility(View.VISIBLE);
            OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(getContext(), "yc_alertdialog_single_selector"));
            OKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Both buttons are shown, each with its own left or right selector background, and the
        // img_line divider appears between them.
        if (showPosBtn && showNegBtn) {
            OKBtn.setVisibility(View.VISIBLE);
            OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(getContext(), "yc_dialog_right_selector"));
            cancleBtn.setVisibility(View.VISIBLE);
            cancleBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(getContext(), "yc_dialog_left_selector"));
            img_line.setVisibility(View.VISIBLE);
            dialog_marBottom.setVisibility(View.VISIBLE);
        }
        // With just one button, whichever it is gets the single-button background.
        if (showPosBtn && (!showNegBtn)) {
            OKBtn.setVisibility(View.VISIBLE);
            OKBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(getContext(), "yc_alertdialog_single_selector"));
            dialog_marBottom.setVisibility(View.VISIBLE);
        }
        if ((!showPosBtn) && showNegBtn) {
            cancleBtn.setVisibility(View.VISIBLE);
            cancleBtn.setBackgroundResource(YCUtil.ReflectUtil.getDrawableId(getContext(), "yc_alertdialog_single_selector"));
            dialog_marBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show picks the window gravity: 0 centers the dialog, 1 puts it at the bottom, and any other
     * value puts it at the top. Calling builder again replaces the dialog and all its views,
     * dropping earlier setter text, while show flags raised earlier stay set.
     */
    public YCStandaradDialog builder(int show) {
        // 获取Dialog布局
        View view = LayoutInflater.from(getContext()).inflate(YCUtil.ReflectUtil.getLayoutId(getContext(), "yc_custom_dialog"), null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_lLayout_bg"));
        txt_title = (TextView) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_txt_title"));
        // Every part starts GONE, and setLayout reveals only the ones a setter asked for.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_txt_msg"));
        txt_msg.setVisibility(View.GONE);
        OKBtn = (Button) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_btn_ok"));
        OKBtn.setVisibility(View.GONE);
        dialog_marBottom = (ImageView) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_dialog_marBottom"));
        dialog_marBottom.setVisibility(View.GONE);
        edittxt_result = (EditText) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(),"yc_edittxt_result"));
        edittxt_result.setVisibility(View.GONE);
        edittxt_result.clearFocus();
        img_line = (ImageView) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_img_line"));
        img_line.setVisibility(View.GONE);
        dialog_Group = (LinearLayout) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_dialog_Group"));
        dialog_Group.setVisibility(View.GONE);
        cancleBtn = (Button) view.findViewById(YCUtil.ReflectUtil.getViewId(getContext(), "yc_btn_cancle"));
        cancleBtn.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(getContext(), YCUtil.ReflectUtil.getStyleId(getContext(),"YC_AlertDialogStyle"));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if(show == 0){
            lp.gravity = Gravity.CENTER;
        }else if(show == 1){
            lp.gravity = Gravity.BOTTOM;
        }else{
            lp.gravity = Gravity.TOP;
        }
        window.setAttributes(lp);
        // Example: on a screen 1080 pixels wide the card is (int)(1080 * 0.85) = 918 pixels wide,
        // and its height wraps its content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));


        return this;
    }

    /**
     * Once this has run, showDialog does nothing until builder runs again, because dialog is null.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads the text box whether or not setEditText made it visible. A hint alone does not count
     * as text, so with only the default hint this returns an empty string.
     */
    public String getResult(){
        return edittxt_result.getText().toString();
    }

    public YCStandaradDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * An empty string sets the default hint and leaves the box without text. A null value takes
     * the else branch and goes to setText.
     */
    public YCStandaradDialog setEditText(String strEditText){
        showEditText = true;
        if ("".equals(strEditText)) {
            edittxt_result.setHint(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_editText_hit"));
        } else {
            edittxt_result.setText(strEditText);
        }
        return this;
    }

    public YCStandaradDialog setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            txt_msg.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_msg"));
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * The wrapper calls the caller's listener before dismissing, so the listener still runs while
     * the dialog is open and can call getResult. Empty text falls back to the default cancel
     * string.
     */
    public YCStandaradDialog setNegativeButton(String str, final View.OnClickListener onClickListener) {
        showNegBtn = true;
        if ("".equals(str)) {
            cancleBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_cancle"));
        } else {
            cancleBtn.setText(str);
        }
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * This listener is the one that stays on the OK button, because setLayout installs its
     * dismiss-only listener only when no button was set.
     */
    public YCStandaradDialog setPositiveButton(String str, final View.OnClickListener onClickListener) {
        showPosBtn = true;
        if ("".equals(str)) {
            OKBtn.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_ok"));
        } else {
            OKBtn.setText(str);
        }
        OKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public YCStandaradDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText(YCUtil.ReflectUtil.getStringId(getContext(), "yc_text_def_dialog_title"));
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * A null view clears showLayout, which hides the group even if an earlier call added a view.
     * Each non-null call appends another child that fills the group, so two calls stack two views.
     */
    public YCStandaradDialog setView(View view) {
        showLayout = true;
        if (view != null) {
            dialog_Group.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            showLayout = false;
        }
        return this;
    }

    /**
     * setLayout must run right before show, so that flags raised by the setters become
     * visibilities.
     */
    public void showDialog() {
        if (dialog != null) {
            setLayout();
            dialog.show();
        }
    }

    /**
     * 对话框回调方法
     */
    public interface YCDialogListener{
        void confirm();
        void cancel();
    }
}

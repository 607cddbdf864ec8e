package com.GF.acgmcncn.hwyad;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int yc_color_actionsheet_blue = 0x7f050003;
        public static final int yc_color_alertdialog_line = 0x7f050002;
        public static final int yc_color_black = 0x7f050001;
        public static final int yc_color_trans = 0x7f050000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int plugin_btn_close = 0x7f020001;
        public static final int plugin_ui_ad = 0x7f020002;
        public static final int yc_alertdialog_single_selector = 0x7f020003;
        public static final int yc_button_rect = 0x7f020004;
        public static final int yc_cir_progress_bg = 0x7f020005;
        public static final int yc_dialog_bg = 0x7f020006;
        public static final int yc_dialog_btn_left_pressed = 0x7f020007;
        public static final int yc_dialog_btn_right_pressed = 0x7f020008;
        public static final int yc_dialog_left_selector = 0x7f020009;
        public static final int yc_dialog_right_selector = 0x7f02000a;
        public static final int yc_dialog_single_btn_pressed = 0x7f02000b;
        public static final int yc_dialog_trans_bg = 0x7f02000c;
    }
    public static final class id {
        public static final int password = 0x7f070004;
        public static final int plugin_image_ad = 0x7f070000;
        public static final int plugin_image_close = 0x7f070001;
        public static final int splash_button = 0x7f070011;
        public static final int splash_lay = 0x7f070010;
        public static final int tips = 0x7f070006;
        public static final int txt_password = 0x7f070005;
        public static final int txt_username = 0x7f070003;
        public static final int username = 0x7f070002;
        public static final int yc_btn_cancle = 0x7f07000d;
        public static final int yc_btn_ok = 0x7f07000f;
        public static final int yc_dialog_Group = 0x7f07000b;
        public static final int yc_dialog_marBottom = 0x7f07000c;
        public static final int yc_edittxt_result = 0x7f07000a;
        public static final int yc_img_line = 0x7f07000e;
        public static final int yc_lLayout_bg = 0x7f070007;
        public static final int yc_txt_msg = 0x7f070009;
        public static final int yc_txt_title = 0x7f070008;
    }
    public static final class layout {
        public static final int plugin_ads = 0x7f030000;
        public static final int plugin_login = 0x7f030001;
        public static final int yc_circular_progress=0x7f030002;
        public static final int yc_custom_dialog=0x7f030003;
        public static final int yc_splash=0x7f030004;
    }
    public static final class string {
        public static final int app_name = 0x7f040017;
        public static final int plugin_accountSwitch = 0x7f040011;
        public static final int plugin_achievement = 0x7f040008;
        public static final int plugin_antiAddictionQuery = 0x7f04000d;
        public static final int plugin_cancel = 0x7f040004;
        public static final int plugin_center = 0x7f040009;
        public static final int plugin_data = 0x7f040016;
        public static final int plugin_exit = 0x7f04000e;
        public static final int plugin_hideTool = 0x7f04000b;
        public static final int plugin_login = 0x7f040003;
        public static final int plugin_login_account = 0x7f040001;
        public static final int plugin_login_password = 0x7f040002;
        public static final int plugin_login_title = 0x7f040000;
        public static final int plugin_logout = 0x7f040012;
        public static final int plugin_pause = 0x7f04000f;
        public static final int plugin_pay = 0x7f040006;
        public static final int plugin_pay_content = 0x7f040005;
        public static final int plugin_rank = 0x7f040007;
        public static final int plugin_realNameRegister = 0x7f04000c;
        public static final int plugin_showTool = 0x7f04000a;
        public static final int plugin_submitLoginGameRole = 0x7f040013;
        public static final int plugin_sure = 0x7f040010;
        public static final int plugin_tips = 0x7f040014;
        public static final int plugin_waiting = 0x7f040015;
        public static final int yc_text_def_dialog_cancle = 0x7f04001b;
        public static final int yc_text_def_dialog_msg = 0x7f040019;
        public static final int yc_text_def_dialog_ok = 0x7f04001a;
        public static final int yc_text_def_dialog_title = 0x7f040018;
        public static final int yc_text_def_editText_hit = 0x7f04001c;
        public static final int yc_text_return_splash = 0x7f04001d;
    }
    public static final class style {
        public static final int YC_AlertDialogStyle = 0x7f060000;
        public static final int YC_CustomDialog = 0x7f060001;
        public static final int YC_CustomProgressDialog = 0x7f060002;
        public static final int YC_SplashDialog = 0x7f060003;
    }
}

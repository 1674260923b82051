package com.galtalix.platform.joy;

public final class R {

    public static final class color {
        public static final int joy_notice_background = 2131099648;
        public static final int joy_notice_white = 2131099649;
    }

    public static final class drawable {
        public static final int fc_btn_webview_close_normal = 2130837504;
        public static final int fc_btn_webview_close_pressed = 2130837505;
        public static final int fc_page_bg = 2130837506;
        public static final int fc_page_title_bg = 2130837507;
        public static final int fc_web_page_bg = 2130837508;
        public static final int ic_launcher = 2130837509;
        public static final int joy_common_bg_v = 2130837511;
        public static final int joy_disconnected = 2130837512;
        public static final int joy_notice_arrow_left = 2130837513;
        public static final int joy_notice_arrow_left_unable = 2130837514;
        public static final int joy_notice_arrow_right = 2130837515;
        public static final int joy_notice_arrow_right_unable = 2130837516;
        public static final int joy_notice_backgroud2_shape = 2130837517;
        public static final int joy_notice_backgroud_shape = 2130837518;
        public static final int joy_notice_close = 2130837519;
        public static final int joy_notice_loading = 2130837520;
        public static final int joy_scrollbar_background = 2130837521;
    }

    public static final class id {
        public static final int joy_arrow_left = 2131361811;
        public static final int joy_arrow_right = 2131361814;
        public static final int joy_migrate_close = 2131361817;
        public static final int joy_migrate_error = 2131361820;
        public static final int joy_migrate_loading_iv = 2131361819;
        public static final int joy_migrate_root = 2131361815;
        public static final int joy_migrate_title = 2131361816;
        public static final int joy_migrate_webview = 2131361818;
        public static final int joy_notice_close = 2131361804;
        public static final int joy_notice_date = 2131361806;
        public static final int joy_notice_error = 2131361809;
        public static final int joy_notice_loading_iv = 2131361808;
        public static final int joy_notice_next_page = 2131361813;
        public static final int joy_notice_page = 2131361812;
        public static final int joy_notice_pre_page = 2131361810;
        public static final int joy_notice_root = 2131361803;
        public static final int joy_notice_title = 2131361805;
        public static final int joy_notice_webview = 2131361807;
    }

    public static final class layout {
        public static final int joy_layout_notice = 2130903042;
        public static final int joy_layout_user_migrate = 2130903043;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int init_cancel = 2131165186;
        public static final int init_error = 2131165188;
        public static final int init_fail = 2131165187;
        public static final int init_loadfail = 2131165189;
        public static final int init_success = 2131165185;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}

package org.cocos2dx.lib;

public final class R {
    public static final class color {
        public static final int joy_notice_background=0x7f060000;
        public static final int joy_notice_white=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020005;
        public static final int joy_common_bg_v=0x7f020007;
        public static final int joy_disconnected=0x7f020008;
        public static final int joy_notice_arrow_left=0x7f020009;
        public static final int joy_notice_arrow_left_unable=0x7f02000a;
        public static final int joy_notice_arrow_right=0x7f02000b;
        public static final int joy_notice_arrow_right_unable=0x7f02000c;
        public static final int joy_notice_backgroud2_shape=0x7f02000d;
        public static final int joy_notice_backgroud_shape=0x7f02000e;
        public static final int joy_notice_close=0x7f02000f;
        public static final int joy_notice_loading=0x7f020010;
        public static final int joy_scrollbar_background=0x7f020011;
    }
    public static final class id {
        public static final int joy_arrow_left=0x7f0a0013;
        public static final int joy_arrow_right=0x7f0a0016;
        public static final int joy_migrate_close=0x7f0a0019;
        public static final int joy_migrate_error=0x7f0a001c;
        public static final int joy_migrate_loading_iv=0x7f0a001b;
        public static final int joy_migrate_root=0x7f0a0017;
        public static final int joy_migrate_title=0x7f0a0018;
        public static final int joy_migrate_webview=0x7f0a001a;
        public static final int joy_notice_close=0x7f0a000c;
        public static final int joy_notice_date=0x7f0a000e;
        public static final int joy_notice_error=0x7f0a0011;
        public static final int joy_notice_loading_iv=0x7f0a0010;
        public static final int joy_notice_next_page=0x7f0a0015;
        public static final int joy_notice_page=0x7f0a0014;
        public static final int joy_notice_pre_page=0x7f0a0012;
        public static final int joy_notice_root=0x7f0a000b;
        public static final int joy_notice_title=0x7f0a000d;
        public static final int joy_notice_webview=0x7f0a000f;
    }

    public static final class layout {
        public static final int joy_layout_notice =0x7f030002;
        public static final int joy_layout_user_migrate =0x7f030003;
    }

    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int init_cancel=0x7f070002;
        public static final int init_error=0x7f070004;
        public static final int init_fail=0x7f070003;
        public static final int init_loadfail=0x7f070005;
        public static final int init_success=0x7f070001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}

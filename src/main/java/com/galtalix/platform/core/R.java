package com.galtalix.platform.core;

public final class R {
    public static final class drawable {
        /**
         * webview关闭按钮背景图片
         */
        public static final int fc_btn_webview_close_normal = 2130837504;
        /**
         * webview关闭按钮背景图片 按下状态
         */
        public static final int fc_btn_webview_close_pressed = 2130837505;

        public static final int fc_page_bg = 2130837506;

        public static final int fc_page_title_bg = 2130837507;

        public static final int fc_web_page_bg = 2130837508;
    }
}

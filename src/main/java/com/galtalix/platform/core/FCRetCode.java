package com.galtalix.platform.core;

/**
 * 交给游戏 FCCallback 的结果码
 */
public class FCRetCode {
    public static final int FC_INIT_SUCCESS = 100;
    public static final int FC_INIT_FAIL = 101;
    public static final int FC_LOGIN_SUCCESS = 200;
    public static final int FC_LOGIN_FAIL = 202;
    public static final int FC_LOGOUT_SUCCESS = 300;
    public static final int FC_LOGOUT_FAIL = 301;
    public static final int FC_EXIT_FAIL = 402;
    public static final int FC_PAY_SUCCESS = 500;
    public static final int FC_PAY_FAIL = 502;
    public static final int FC_SHARE_FAIL = 701;
}

/*
 * Integer result codes that are passed with a message to JoySDK.onResult, plus int2String, which
 * maps a code back to its constant name.
 */
package com.melsalia.mixsdk;

public class JoyCode {
    /**
     * Each constant has a distinct value, which lets int2String map a value to exactly one name.
     */
    public static final int CODE_NO_NETWORK = 0;
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_UNINIT = 3;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_UNLOGIN = 7;
    public static final int CODE_LOGOUT_SUCCESS = 8;
    public static final int CODE_LOGOUT_FAIL = 9;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_PAY_FAIL = 11;
    public static final int CODE_PARAM_ERROR = 12;
    public static final int CODE_PARAM_NOT_COMPLETE = 13;
    public static final int CODE_SUBMIT_EXTRA_DADA_SUCCESS = 14;
    public static final int CODE_UPDATE_URL = 15;
    public static final int CODE_GET_ONLINE_TIME = 16;

    /**
     * 将返回码转为常量名文本
     */
    public static String int2String(int value){
        // Each case returns its constant's name, so a new code needs a matching case here: 10
        // gives "CODE_PAY_SUCCESS", while a value with no case, such as 99 or any negative number,
        // falls to "UNKNOWN".
        switch (value){
            case CODE_NO_NETWORK:
                return "CODE_NO_NETWORK";
            case CODE_INIT_SUCCESS:
                return "CODE_INIT_SUCCESS";
            case CODE_INIT_FAIL:
                return "CODE_INIT_FAIL";
            case CODE_UNINIT:
                return "CODE_UNINIT";
            case CODE_LOGIN_SUCCESS:
                return "CODE_LOGIN_SUCCESS";
            case CODE_LOGIN_FAIL:
                return "CODE_LOGIN_FAIL";
            case CODE_UNLOGIN:
                return "CODE_UNLOGIN";
            case CODE_LOGOUT_SUCCESS:
                return "CODE_LOGOUT_SUCCESS";
            case CODE_LOGOUT_FAIL:
                return "CODE_LOGOUT_FAIL";
            case CODE_PAY_SUCCESS:
                return "CODE_PAY_SUCCESS";
            case CODE_PAY_FAIL:
                return "CODE_PAY_FAIL";
            case CODE_PARAM_ERROR:
                return "CODE_PARAM_ERROR";
            case CODE_PARAM_NOT_COMPLETE:
                return "CODE_PARAM_NOT_COMPLETE";
            case CODE_SUBMIT_EXTRA_DADA_SUCCESS:
                return "CODE_SUBMIT_EXTRA_DADA_SUCCESS";
            case CODE_UPDATE_URL:
                return "CODE_UPDATE_URL";
            case CODE_GET_ONLINE_TIME:
                return "CODE_GET_ONLINE_TIME";
            default:
                return "UNKNOWN";
        }
    }
}

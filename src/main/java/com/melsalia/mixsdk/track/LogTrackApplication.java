package com.melsalia.mixsdk.track;

import android.app.Application;

/**
 * JoyApplication 的基类; 本程序不接入统计
 */
public class LogTrackApplication extends Application {
}

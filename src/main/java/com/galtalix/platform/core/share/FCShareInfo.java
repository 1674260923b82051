package com.galtalix.platform.core.share;

/**
 * 游戏要分享的内容; 本程序的平台都不支持分享, 没有平台读取它
 */
public class FCShareInfo {
}

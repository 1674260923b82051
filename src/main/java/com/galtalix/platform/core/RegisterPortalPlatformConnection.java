package com.galtalix.platform.core;

/**
 * 需要先注册的平台连接; 切换连接前要先登出 (见 FCManager.autologin)
 */
public abstract class RegisterPortalPlatformConnection extends PortalPlatformConnection {
}

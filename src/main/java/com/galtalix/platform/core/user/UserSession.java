package com.galtalix.platform.core.user;

import android.os.Bundle;

/**
 * 本次运行的会话: 角色信息, 登录的平台与各项标志
 */
public class UserSession {
    private static UserSession instance;

    private RoleInfo roleInfo = new RoleInfo();
    private int portalPlatformId = -1;
    private int rechaignPlatformId;
    private String payChannel = "";
    private Bundle onCreateInstanceState;
    private boolean serverSandbox;
    // 平台 15 由其 SDK 填写的值; 本程序没有该平台, 保持默认
    private String netEaseAppChannel = "";
    private String netEaseChannel = "";
    private String netEaseDeviceId = "";
    private String netEasePlatform = "";
    private String netEaseUsername = "";
    private boolean netEaseMemberCenterUpdate;
    private boolean netEaseHasExitView;
    private boolean netEaseHasLogout;
    private boolean netEaseHasMemberCenter;

    public static UserSession instance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        if (roleInfo != null) {
            this.roleInfo = roleInfo;
        }
    }

    public int getPortalPlatformId() {
        return portalPlatformId;
    }

    public void setPortalPlatformId(int portalPlatformId) {
        this.portalPlatformId = portalPlatformId;
    }

    public void setRechaignPlatformId(int rechaignPlatformId) {
        this.rechaignPlatformId = rechaignPlatformId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setOnCreateInstanceState(Bundle onCreateInstanceState) {
        this.onCreateInstanceState = onCreateInstanceState;
    }

    public void setServerSandbox(boolean serverSandbox) {
        this.serverSandbox = serverSandbox;
    }

    public String getNetEaseAppChannel() {
        return netEaseAppChannel;
    }

    public String getNetEaseChannel() {
        return netEaseChannel;
    }

    public String getNetEaseDeviceId() {
        return netEaseDeviceId;
    }

    public String getNetEasePlatform() {
        return netEasePlatform;
    }

    public String getNetEaseUsername() {
        return netEaseUsername;
    }

    public boolean isNetEaseMemberCenterUpdate() {
        return netEaseMemberCenterUpdate;
    }

    public boolean isNetEaseHasExitView() {
        return netEaseHasExitView;
    }

    public boolean isNetEaseHasLogout() {
        return netEaseHasLogout;
    }

    public boolean isNetEaseHasMemberCenter() {
        return netEaseHasMemberCenter;
    }
}

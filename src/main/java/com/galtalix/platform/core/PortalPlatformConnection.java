package com.galtalix.platform.core;

import android.app.Activity;

import com.galtalix.platform.core.connection.ConnectionManager;
import com.galtalix.platform.core.connection.PlatformConnection;
import com.galtalix.platform.core.user.UserSession;

/**
 * 有自己账号体系的平台连接; 登录成功时记下平台用户 id 与会话的登录平台
 */
public abstract class PortalPlatformConnection extends PlatformConnection {

    protected void onPortalLoginSuccess(Activity activity, String portalUserId, String data) {
        ConnectionManager.setLastPortalUserId(portalUserId);
        UserSession.instance().setPortalPlatformId(getId());
        FCManager.callback(activity, FCRetCode.FC_LOGIN_SUCCESS, data);
    }
}

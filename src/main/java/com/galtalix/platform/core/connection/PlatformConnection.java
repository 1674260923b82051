package com.galtalix.platform.core.connection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.galtalix.platform.core.pay.PayInfo;
import com.galtalix.platform.core.share.FCShareInfo;
import com.galtalix.platform.core.user.RoleInfo;

/**
 * 一个平台的连接; ConnectionManager 按平台配置建立, id 取自配置
 */
public abstract class PlatformConnection {
    private int id;

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    public abstract void init(Activity activity);

    public abstract void login(Activity activity);

    public abstract void autologin(Activity activity);

    public abstract void switchlogin(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void bind(Activity activity);

    public abstract void memberCenter(Activity activity);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void share(Activity activity, FCShareInfo fcShareInfo);

    public abstract void showAd(Activity activity, String adType);

    public abstract int getAdRewardAmount(Activity activity, String adType);

    public abstract String getAdRewardName(Activity activity, String adType);

    public abstract void showFAQs(Activity activity);

    public abstract void setGLView(GLSurfaceView glSurfaceView);

    public abstract boolean hasExitView();

    public abstract boolean hasLogout();

    public abstract boolean hasMemberCenter();

    public abstract boolean needBind();

    public abstract boolean needShowProductList();

    public abstract void onRoleInfoLoaded(RoleInfo roleInfo);

    public abstract void logEvent(Activity activity, String eventId, String eventValue);

    public abstract void trackCreateCharacter(Activity activity);

    public abstract void trackDownloadComplete(Activity activity);

    public abstract void trackDownloadStart(Activity activity);

    public abstract void trackEnterZone(Activity activity, String zoneName, int zoneType, boolean mainSec);

    public abstract void trackTutorialComplete(Activity activity);

    public abstract void trackTutorialStart(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onPause(Activity activity);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);
}

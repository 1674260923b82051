package com.galtalix.platform.joy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.galtalix.platform.core.FCManager;
import com.galtalix.platform.core.FCRetCode;
import com.galtalix.platform.core.PortalPlatformConnection;
import com.galtalix.platform.core.event.InitEvent;
import com.galtalix.platform.core.event.LogoutEvent;
import com.galtalix.platform.core.pay.PayInfo;
import com.galtalix.platform.core.pay.PayManager;
import com.galtalix.platform.core.share.FCShareInfo;
import com.galtalix.platform.core.user.RoleInfo;
import com.galtalix.platform.core.user.UserSession;
import com.galtalix.platform.core.utils.JSONUtils;
import com.melsalia.mixsdk.GuoPanPay;
import com.melsalia.mixsdk.GuoPanUser;
import com.melsalia.mixsdk.JoyCode;
import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;

import org.json.JSONObject;

/**
 * 平台层与 JoySDK 及其渠道插件 (GuoPan) 之间的连接
 */
public class JoyPlatformConnection extends PortalPlatformConnection implements IJoySDKListener {
    private static final String TAG = "JoyPlatformConnection";
    private Activity activity;
    private IUser user;
    private IPay pay;
    private PayInfo payingOrder;

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        JoySDK.getInstance().setSDKListener(this);
        JoySDK.getInstance().init(activity);
        UserSession.instance().setPayChannel(JoySDK.getInstance().getCurrentChannelName());
        user = new GuoPanUser(activity);
        pay = new GuoPanPay(activity);
    }

    private static String errDesc(String desc) {
        JSONObject object = new JSONObject();
        JSONUtils.put(object, "errDesc", desc);
        return object.toString();
    }

    private void payResult(int code, String errDesc) {
        JSONObject object = new JSONObject();
        if (payingOrder != null) {
            JSONUtils.put(object, "orderNO", payingOrder.getGameOrderNO());
            PayManager.instance(activity).removeOrder(payingOrder.getGameOrderNO());
            payingOrder = null;
        }
        if (errDesc != null) {
            JSONUtils.put(object, "errDesc", errDesc);
        }
        FCManager.callback(activity, code, object.toString());
    }

    @Override
    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + JoyCode.int2String(code) + " " + msg);
        switch (code) {
            case JoyCode.CODE_INIT_SUCCESS:
                InitEvent.onResult(FCRetCode.FC_INIT_SUCCESS, "");
                break;
            case JoyCode.CODE_INIT_FAIL:
                InitEvent.onResult(FCRetCode.FC_INIT_FAIL, errDesc(msg));
                break;
            case JoyCode.CODE_LOGIN_FAIL:
                FCManager.callback(activity, FCRetCode.FC_LOGIN_FAIL, errDesc(msg));
                break;
            case JoyCode.CODE_PAY_SUCCESS:
                payResult(FCRetCode.FC_PAY_SUCCESS, null);
                break;
            case JoyCode.CODE_PAY_FAIL:
                payResult(FCRetCode.FC_PAY_FAIL, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginResult(String data) {
        onPortalLoginSuccess(activity, JSONUtils.build(data).optString("uid"), data);
    }

    @Override
    public void onLogout() {
        LogoutEvent.onFinish(FCRetCode.FC_LOGOUT_SUCCESS, "");
    }

    @Override
    public void onSwitchAccount(String data) {
        onLoginResult(data);
    }

    @Override
    public void login(Activity activity) {
        user.login();
    }

    @Override
    public void autologin(Activity activity) {
        user.login();
    }

    @Override
    public void switchlogin(Activity activity) {
        user.login();
    }

    @Override
    public void logout(Activity activity) {
        user.logout();
    }

    @Override
    public void exit(Activity activity) {
        user.exit();
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        RoleInfo roleInfo = UserSession.instance().getRoleInfo();
        PayParams params = new PayParams();
        params.setOrderID(payInfo.getGameOrderNO());
        params.setProductId(payInfo.getProductId());
        params.setProductName(payInfo.getProductName());
        params.setProductDesc(payInfo.getProductDesc());
        params.setPrice(payInfo.getPrice());
        params.setBuyNum(payInfo.getBuyNum());
        params.setRatio(payInfo.getRatio());
        params.setRoleId(roleInfo.getRoleId());
        params.setRoleName(roleInfo.getRoleName());
        params.setServerId(roleInfo.getServerId());
        params.setServerName(roleInfo.getServerName());
        payingOrder = payInfo;
        PayManager.instance(activity).addOrder(payInfo);
        pay.pay(params);
    }

    @Override
    public void onRoleInfoLoaded(RoleInfo roleInfo) {
        UserExtraData data = new UserExtraData();
        try {
            data.setDataType(Integer.parseInt(roleInfo.getDataType()));
        } catch (NumberFormatException e) {
            data.setDataType(0);
        }
        data.setRoleID(roleInfo.getRoleId());
        data.setRoleName(roleInfo.getRoleName());
        data.setRoleLevel(roleInfo.getRoleLevel());
        data.setServerID(roleInfo.getServerId());
        data.setServerName(roleInfo.getServerName());
        data.setMoneyNum(roleInfo.getMoney());
        data.setVipLevel(roleInfo.getVipLevel());
        user.submitExtraData(data);
    }

    @Override
    public boolean hasExitView() {
        return user.isSupportMethod("exit");
    }

    @Override
    public boolean hasLogout() {
        return user.isSupportMethod("logout");
    }

    // 渠道没有的功能: 绑定, 用户中心, 广告, 客服, 分享, 统计

    @Override
    public boolean hasMemberCenter() {
        return false;
    }

    @Override
    public boolean needBind() {
        return false;
    }

    @Override
    public boolean needShowProductList() {
        return true;
    }

    @Override
    public void bind(Activity activity) {
    }

    @Override
    public void memberCenter(Activity activity) {
    }

    @Override
    public void share(Activity activity, FCShareInfo fcShareInfo) {
        FCManager.callback(activity, FCRetCode.FC_SHARE_FAIL, errDesc("share is not supported"));
    }

    @Override
    public void showAd(Activity activity, String adType) {
    }

    @Override
    public int getAdRewardAmount(Activity activity, String adType) {
        return 0;
    }

    @Override
    public String getAdRewardName(Activity activity, String adType) {
        return "";
    }

    @Override
    public void showFAQs(Activity activity) {
    }

    @Override
    public void setGLView(GLSurfaceView glSurfaceView) {
    }

    @Override
    public void logEvent(Activity activity, String eventId, String eventValue) {
    }

    @Override
    public void trackCreateCharacter(Activity activity) {
    }

    @Override
    public void trackDownloadComplete(Activity activity) {
    }

    @Override
    public void trackDownloadStart(Activity activity) {
    }

    @Override
    public void trackEnterZone(Activity activity, String zoneName, int zoneType, boolean mainSec) {
    }

    @Override
    public void trackTutorialComplete(Activity activity) {
    }

    @Override
    public void trackTutorialStart(Activity activity) {
    }

    // 生命周期交给 JoySDK

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        JoySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        JoySDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy(Activity activity) {
        JoySDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JoySDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        JoySDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        JoySDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        JoySDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        JoySDK.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onStart(Activity activity) {
        JoySDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        JoySDK.getInstance().onStop();
    }
}

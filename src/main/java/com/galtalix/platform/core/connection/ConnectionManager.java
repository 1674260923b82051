package com.galtalix.platform.core.connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galtalix.platform.core.FCManager;
import com.galtalix.platform.core.FCRetCode;
import com.galtalix.platform.core.user.RoleInfo;
import com.galtalix.platform.core.utils.CommonData;
import com.galtalix.platform.core.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 建立平台配置中的连接; 账号调用交给当前账号连接, 生命周期与统计交给每个连接
 */
public class ConnectionManager {
    private static final String PREFERENCES = "fc_platform";
    private static final String KEY_LAST_PORTAL_USER_ID = "last_portal_user_id";

    public static PlatformConnection mAccountConnection;
    public static PlatformConnection mPayConnection;
    public static final List<PlatformConnection> mAccountConnectionList = new ArrayList<>();
    public static final List<PlatformConnection> mPayConnectionList = new ArrayList<>();

    /**
     * 按配置建立连接 (每项的 "class" 与 "id"), 加入账号与支付列表后初始化
     */
    public static void buildConnection(Activity activity) throws Exception {
        mAccountConnection = null;
        mPayConnection = null;
        mAccountConnectionList.clear();
        mPayConnectionList.clear();
        JSONArray connections = CommonData.getConnections();
        for (int i = 0; i < connections.length(); i++) {
            JSONObject item = connections.getJSONObject(i);
            PlatformConnection connection = (PlatformConnection) Class.forName(item.getString("class"))
                    .getDeclaredConstructor().newInstance();
            connection.setId(item.getInt("id"));
            mAccountConnectionList.add(connection);
            mPayConnectionList.add(connection);
        }
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.init(activity);
        }
    }

    public static PlatformConnection findPayConnection(int id) {
        for (PlatformConnection connection : mPayConnectionList) {
            if (connection.getId() == id) {
                return connection;
            }
        }
        return null;
    }

    private static SharedPreferences preferences() {
        return CommonData.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getLastPortalUserId() {
        return preferences().getString(KEY_LAST_PORTAL_USER_ID, "");
    }

    public static void setLastPortalUserId(String portalUserId) {
        preferences().edit().putString(KEY_LAST_PORTAL_USER_ID, portalUserId).apply();
    }

    public static void removeLastPortalUserId() {
        preferences().edit().remove(KEY_LAST_PORTAL_USER_ID).apply();
    }

    private static void failure(Activity activity, int code, String errDesc) {
        JSONObject object = new JSONObject();
        JSONUtils.put(object, "errDesc", errDesc);
        FCManager.callback(activity, code, object.toString());
    }

    public static void login(Activity activity) {
        mAccountConnection.login(activity);
    }

    public static void logout(Activity activity) {
        if (mAccountConnection == null) {
            failure(activity, FCRetCode.FC_LOGOUT_FAIL, "not logged in");
            return;
        }
        mAccountConnection.logout(activity);
    }

    public static void exit(Activity activity) {
        if (mAccountConnection == null) {
            failure(activity, FCRetCode.FC_EXIT_FAIL, "not logged in");
            return;
        }
        mAccountConnection.exit(activity);
    }

    public static void onRoleInfoLoaded(RoleInfo roleInfo) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onRoleInfoLoaded(roleInfo);
        }
    }

    public static void logEvent(Activity activity, String eventId, String eventValue) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.logEvent(activity, eventId, eventValue);
        }
    }

    public static void trackCreateCharacter(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackCreateCharacter(activity);
        }
    }

    public static void trackDownloadComplete(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackDownloadComplete(activity);
        }
    }

    public static void trackDownloadStart(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackDownloadStart(activity);
        }
    }

    public static void trackEnterZone(Activity activity, String zoneName, int zoneType, boolean mainSec) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackEnterZone(activity, zoneName, zoneType, mainSec);
        }
    }

    public static void trackTutorialComplete(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackTutorialComplete(activity);
        }
    }

    public static void trackTutorialStart(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.trackTutorialStart(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onConfigurationChanged(activity, newConfig);
        }
    }

    public static void onDestroy(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onDestroy(activity);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onNewIntent(intent);
        }
    }

    public static void onPause(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onPause(activity);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public static void onRestart(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onResume(activity);
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onSaveInstanceState(activity, outState);
        }
    }

    public static void onStart(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onStart(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (PlatformConnection connection : mAccountConnectionList) {
            connection.onStop(activity);
        }
    }
}

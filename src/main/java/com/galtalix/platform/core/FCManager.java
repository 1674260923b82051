/*
 * A static facade that a game activity calls for account, payment, sharing, ads and lifecycle
 * events, all passed on to the connections held in ConnectionManager. init stores the game's
 * FCCallback, registers listeners on InitEvent, LogoutEvent, BindEvent, RegisterEvent and
 * NotifyEvent that forward codes to it, and then builds the connections; isInit turns true only
 * when InitEvent reports success. Login, autologin, switchlogin, logout, bind, exit, share and pay
 * check isInit first and report a failure code when it is false. Most calls hop to the UI thread
 * with runOnUiThread, and every result reaches the game through callback, which also posts to the
 * UI thread.
 */
package com.galtalix.platform.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galtalix.platform.core.activity.WebViewActivity;
import com.galtalix.platform.core.connection.ConnectionManager;
import com.galtalix.platform.core.connection.PlatformConnection;
import com.galtalix.platform.core.event.BindEvent;
import com.galtalix.platform.core.event.InitEvent;
import com.galtalix.platform.core.event.LogoutEvent;
import com.galtalix.platform.core.event.NotifyEvent;
import com.galtalix.platform.core.event.RegisterEvent;
import com.galtalix.platform.core.pay.PayInfo;
import com.galtalix.platform.core.pay.PayManager;
import com.galtalix.platform.core.share.FCShareInfo;
import com.galtalix.platform.core.user.RoleInfo;
import com.galtalix.platform.core.user.UserSession;
import com.galtalix.platform.core.utils.CommonData;
import com.galtalix.platform.core.utils.JSONUtils;
import com.galtalix.platform.core.utils.StringUtils;

import org.json.JSONObject;

public class FCManager {
    public static final String TAG = "FCManager";
    /**
     * Orientation handed to WebViewActivity; init keeps the value it is given only when it is
     * portrait or landscape, and sets portrait for anything else.
     */
    public static int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set true only by the InitEvent listener on FC_INIT_SUCCESS; it gates preCheck, pay and
     * memberCenter, and makes later init calls report success at once.
     */
    public static boolean isInit = false;
    /**
     * The game's listener, assigned inside init's runnable; callback drops results while it is
     * null, so a call made before init ever ran gets no reply at all.
     */
    static FCCallback eventCallback;


    /**
     * Runs on the caller's thread and starts WebViewActivity with the url, the current
     * screenOrientation and the two scroll-bar flags as extras.
     */
    public static void WebView(Activity activity, String url, boolean horizontalScrollBarEnabled,
            boolean verticalScrollBarEnabled) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orientation", screenOrientation);
        intent.putExtra("horizontalScrollBarEnabled", horizontalScrollBarEnabled);
        intent.putExtra("vorizontalScrollBarEnabled", verticalScrollBarEnabled);
        activity.startActivity(intent);
    }

    /**
     * Nothing is reported if no account connection is current yet, because the whole switch sits
     * inside the null check. Example: current id 3, extJson {"connection":5}, a stored last portal
     * user id, and a connection 5 that is not a PortalPlatformConnection: the current connection
     * is logged out if it is a RegisterPortalPlatformConnection, and the game then gets
     * FC_LOGIN_FAIL with an empty message.
     */
    public static void autologin(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_LOGIN_FAIL)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlatformConnection newConnection = getSpecifyAccountConnection(extJson);
                        if (ConnectionManager.mAccountConnection != null) {
                            // Ids are compared rather than objects; when they match, the current
                            // connection is reused as it is.
                            if (ConnectionManager.mAccountConnection.getId() != newConnection.getId()) {
                                // A RegisterPortalPlatformConnection that holds a stored portal
                                // user is logged out before any switch is considered, even when
                                // the switch is then refused.
                                if (!StringUtils.isEmpty(ConnectionManager.getLastPortalUserId())) {
                                    if (ConnectionManager.mAccountConnection instanceof RegisterPortalPlatformConnection) {
                                        ConnectionManager.mAccountConnection.logout(activity);
                                    }
                                }
                                // The switch goes ahead only for a portal connection, or when no
                                // portal user id is stored; the LogoutEvent listener in init
                                // clears that id after a successful logout.
                                if ((newConnection instanceof PortalPlatformConnection) || StringUtils.isEmpty(ConnectionManager.getLastPortalUserId())) {
                                    ConnectionManager.mAccountConnection = newConnection;
                                    // A pay connection picked earlier is kept, so the pay side
                                    // only follows the account id on the first selection.
                                    if (ConnectionManager.mPayConnection == null) {
                                        ConnectionManager.mPayConnection = ConnectionManager.findPayConnection(ConnectionManager.mAccountConnection.getId());
                                    }
                                    Log.i(TAG, "SDK Start autologin");
                                    newConnection.autologin(activity);
                                } else {
                                    callback(activity, FCRetCode.FC_LOGIN_FAIL, "");
                                }
                            } else {
                                Log.i(TAG, "SDK Start autologin");
                                ConnectionManager.mAccountConnection.autologin(activity);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject object = new JSONObject();
                        JSONUtils.put(object, "errDesc",
                                "FCManagerautologin error with exception : " + e.getMessage());
                        callback(activity, FCRetCode.FC_LOGIN_FAIL, object.toString());
                    }
                }
            });
        }
    }

    /**
     * Needs init, and does nothing without an account connection. No result is reported here;
     * codes posted to BindEvent reach the game through the listener registered in init.
     */
    public static void bind(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_LOGIN_FAIL)) {
            if (ConnectionManager.mAccountConnection != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConnectionManager.mAccountConnection.bind(activity);
                    }
                });
            }
        }
    }

    /**
     * Always posts to the UI thread, even when already on it, so the game receives codes there; it
     * is silently dropped while eventCallback is null.
     */
    public static void callback(final Activity activity, final int code, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (eventCallback != null)
                    eventCallback.onFinish(code, msg);
            }
        });
    }

    /**
     * The init check runs on the caller's thread; the exit itself runs on the UI thread.
     */
    public static void exit(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_EXIT_FAIL)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConnectionManager.exit(activity);
                }
            });
        }
    }

    /**
     * Returns 0 when no account connection is selected.
     */
    public static int getAdRewardAmount(Activity activity, String adType) {
        int result = 0;
        if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.getAdRewardAmount(activity, adType);
        }
        return result;
    }

    /**
     * Returns an empty string when no account connection is selected.
     */
    public static String getAdRewardName(Activity activity, String adType) {
        String result = "";
        if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.getAdRewardName(activity, adType);
        }
        return result;
    }

    /**
     * extJson is ignored; -1 means no account connection is selected.
     */
    public static int getLoginedPlatformId(String extJson) {
        int result = -1;
        if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.getId();
        }
        return result;
    }

    /**
     * Like the getters below, it reads straight from the UserSession singleton, ignores extJson
     * and needs no init.
     */
    public static String getNetEaseAppChannel(String extJson) {
        return UserSession.instance().getNetEaseAppChannel();
    }

    public static String getNetEaseChannel(String extJson) {
        return UserSession.instance().getNetEaseChannel();
    }

    public static String getNetEaseDeviceId(String extJson) {
        return UserSession.instance().getNetEaseDeviceId();
    }

    public static boolean getNetEaseMemberCenterUpdate() {
        return UserSession.instance().isNetEaseMemberCenterUpdate();
    }

    public static String getNetEasePlatform(String extJson) {
        return UserSession.instance().getNetEasePlatform();
    }

    public static String getNetEaseUsername(String extJson) {
        return UserSession.instance().getNetEaseUsername();
    }

    public static String getPayChannel() {
        return UserSession.instance().getPayChannel();
    }

    /**
     * extJson is consulted only when more than one account connection exists. Example: ids [2,7]
     * with {"connection":7} gives 7, while {"connection":9} gives 2; a one-element list always
     * gives its only element. Otherwise it falls back to the first entry of the list.
     */
    static PlatformConnection getSpecifyAccountConnection(String extJson) {
        PlatformConnection platformConnection = null;
        if (!StringUtils.isEmpty(extJson) && ConnectionManager.mAccountConnectionList.size() > 1) {
            int connectionId = JSONUtils.getInt(JSONUtils.build(extJson), "connection");
            for (PlatformConnection pc : ConnectionManager.mAccountConnectionList) {
                if (pc.getId() == connectionId) {
                    platformConnection = pc;
                    break;
                }
            }
        }
        if (platformConnection == null) {
            platformConnection = ConnectionManager.mAccountConnectionList.get(0);
        }
        return platformConnection;
    }

    /**
     * The same selection rule as getSpecifyAccountConnection, applied to the pay connection list.
     */
    static PlatformConnection getSpecifyPayConnection(String extJson) {
        PlatformConnection platformConnection = null;
        if (!StringUtils.isEmpty(extJson) && ConnectionManager.mPayConnectionList.size() > 1) {
            int connectionId = JSONUtils.getInt(JSONUtils.build(extJson), "connection");
            for (PlatformConnection pc : ConnectionManager.mPayConnectionList) {
                if (pc.getId() == connectionId) {
                    platformConnection = pc;
                    break;
                }
            }
        }
        if (platformConnection == null) {
            platformConnection = ConnectionManager.mPayConnectionList.get(0);
        }
        return platformConnection;
    }

    /**
     * When the session's portal platform id is 15, the flag comes from UserSession instead of the
     * account connection; otherwise it is false when no connection is selected.
     */
    public static boolean hasExitView() {
        boolean result = false;
        if (UserSession.instance().getPortalPlatformId() == 15) {
            result = UserSession.instance().isNetEaseHasExitView();
        } else if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.hasExitView();
        }
        return result;
    }

    /**
     * Uses the same platform id 15 branch as hasExitView.
     */
    public static boolean hasLogout() {
        boolean result = false;
        if (UserSession.instance().getPortalPlatformId() == 15) {
            result = UserSession.instance().isNetEaseHasLogout();
        } else if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.hasLogout();
        }
        return result;
    }

    /**
     * Uses the same platform id 15 branch as hasExitView.
     */
    public static boolean hasMemberCenter() {
        boolean result = false;
        if (UserSession.instance().getPortalPlatformId() == 15) {
            result = UserSession.instance().isNetEaseHasMemberCenter();
        } else if (ConnectionManager.mAccountConnection != null) {
            result = ConnectionManager.mAccountConnection.hasMemberCenter();
        }
        return result;
    }

    /**
     * The success reply for a repeat call still goes through callback, so it reaches the
     * FCCallback stored by the first init, not the fcCallback passed in now.
     */
    public static void init(final Activity activity, final int orientation, String extJson,
            final FCCallback fcCallback) {

        if (isInit) {
            FCManager.callback(activity, FCRetCode.FC_INIT_SUCCESS, "");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Registered before buildConnection runs, so a result InitEvent fires while
                    // the connections are built is not missed.
                    InitEvent.add(new InitEvent.CallBack() {
                        @Override
                        public void onResult(int result, String errInfo) {
                            if (result == FCRetCode.FC_INIT_SUCCESS) {
                                isInit = true;
                            }
                            callback(activity, result, errInfo);
                        }
                    });

                    // Assigned on the UI thread; replies that callback posts before this runnable
                    // runs find the old value, which may be null.
                    eventCallback = fcCallback;
                    // Example: SCREEN_ORIENTATION_SENSOR, or any other value, is stored as
                    // SCREEN_ORIENTATION_PORTRAIT.
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        screenOrientation = orientation;
                    } else {
                        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    CommonData.init(activity);
                    // A successful logout clears the stored portal user id, which lets a later
                    // autologin switch to a non-portal connection.
                    LogoutEvent.add(new LogoutEvent.CallBack() {
                        @Override
                        public void onFinish(int code, String msg) {
                            if (code == FCRetCode.FC_LOGOUT_SUCCESS) {
                                ConnectionManager.removeLastPortalUserId();
                            }
                            callback(activity, code, msg);
                        }
                    });
                    BindEvent.add(new BindEvent.CallBack() {
                        @Override
                        public void onFinish(int code, String msg) {
                            callback(activity, code, msg);
                        }
                    });
                    RegisterEvent.add(new RegisterEvent.CallBack() {
                        @Override
                        public void onFinish(int code, String msg) {
                            callback(activity, code, msg);
                        }
                    });

                    NotifyEvent.add(new NotifyEvent.CallBack() {
                        @Override
                        public void onFinish(int code, String msg) {
                            callback(activity, code, msg);
                        }
                    });

                    Log.e("SDKinit", "-------step1--------");
                    // Runs last, after every listener and CommonData are ready; the init result
                    // arrives through the InitEvent listener above.
                    ConnectionManager.buildConnection(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    JSONUtils.put(object, "errDesc", "FCManager init error with exception");
                    callback(activity, FCRetCode.FC_INIT_FAIL, object.toString());
                }
            }
        });
    }

    /**
     * No init check; extJson is ignored.
     */
    public static void logEvent(Activity activity, String eventId, String eventValue, String extJson) {
        ConnectionManager.logEvent(activity, eventId, eventValue);
    }

    /**
     * Unlike autologin, this always replaces the account connection with the one chosen from
     * extJson, and then lets ConnectionManager.login act on it.
     */
    public static void login(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_LOGIN_FAIL)) {
            Log.i("FCManager", "SDK Start Logining");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConnectionManager.mAccountConnection = getSpecifyAccountConnection(extJson);
                        // The pay connection is filled only while empty, so one chosen by an
                        // earlier login stays in place after the account connection changes.
                        if (ConnectionManager.mPayConnection == null) {
                            ConnectionManager.mPayConnection = ConnectionManager.findPayConnection(ConnectionManager.mAccountConnection.getId());
                        }
                        Log.i("FCManager", "SDK Start Logining");
                        ConnectionManager.login(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject object = new JSONObject();
                        JSONUtils.put(object, "errDesc",
                                "FCManagerlogin error with exception : " + e.getMessage());
                        callback(activity, FCRetCode.FC_LOGIN_FAIL, object.toString());
                    }
                }
            });
        }
    }

    /**
     * extJson is ignored; the result arrives through the LogoutEvent listener registered in init.
     */
    public static void logout(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_LOGOUT_FAIL)) {
            Log.i("FCManager", "SDK Start Logouting");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConnectionManager.logout(activity);
                }
            });
        }
    }

    /**
     * Without init it only logs and returns, sending no failure code, unlike methods that use
     * preCheck.
     */
    public static void memberCenter(final Activity activity, final String extJson) {
        if (!isInit) {
            Log.e(TAG, "call init first");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ConnectionManager.mAccountConnection != null)
                        ConnectionManager.mAccountConnection.memberCenter(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns false when no account connection is selected or when the connection throws.
     */
    public static boolean needBind(String extJson) {
        boolean result = false;
        try {
            if (ConnectionManager.mAccountConnection != null)
                result = ConnectionManager.mAccountConnection.needBind();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Falls back to true when selecting or querying the pay connection throws, so the product list
     * is shown by default.
     */
    public static boolean needShowProductList(String extJson) {
        boolean result = false;
        try {
            result = getSpecifyPayConnection(extJson).needShowProductList();
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }
        return result;
    }

    /**
     * Like the other lifecycle forwards below, it has no init check and swallows exceptions;
     * runOnUiThread runs the action at once when already on the UI thread.
     */
    public static void onActivityResult(final Activity activity, final int requestCode,
                                        final int resultCode, final Intent data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onActivityResult(activity, requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onConfigurationChanged(activity, newConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Orders are persisted on the caller's thread before ConnectionManager gets the destroy call.
     */
    public static void onDestroy(final Activity activity) {
        PayManager.instance(activity).persistOrder();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onDestroy(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread because no activity is passed in to post with.
     */
    public static void onNewIntent(Intent intent) {
        try {
            ConnectionManager.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onPause(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onRequestPermissionsResult(final Activity activity, final int requestCode,
                                                  final String[] permissions, final int[] grantResults) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onRestart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onRestart(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onResume(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Merges into the RoleInfo stored in UserSession. Blank strings and negative numbers leave the
     * stored value unchanged: a stored level 10 with an incoming level -1 stays 10, while an
     * incoming 0 sets 0. roleInfo must not be null.
     */
    public static void onRoleInfoLoaded(final Activity activity, RoleInfo roleInfo) {
        // Because of this default, the dataType check further down always passes, and every call
        // overwrites the stored dataType, with "0" when none was given.
        if (TextUtils.isEmpty(roleInfo.getDataType()))
            roleInfo.setDataType("0");
        // The stored object is changed here on the caller's thread; only the store and the
        // notification below run on the UI thread.
        final RoleInfo mRoleInfo= UserSession.instance().getRoleInfo();

        if (!StringUtils.isEmpty(roleInfo.getRoleId()))
            mRoleInfo.setRoleId(roleInfo.getRoleId());

        if (!StringUtils.isEmpty(roleInfo.getRoleName()))
            mRoleInfo.setRoleName(roleInfo.getRoleName());

        if (!StringUtils.isEmpty(roleInfo.getServerId()))
            mRoleInfo.setServerId(roleInfo.getServerId());

        if (!StringUtils.isEmpty(roleInfo.getServerName()))
            mRoleInfo.setServerName(roleInfo.getServerName());

        if (!StringUtils.isEmpty(roleInfo.getCapbility()))
            mRoleInfo.setCapbility(roleInfo.getCapbility());

        if (!StringUtils.isEmpty(roleInfo.getRole_type_id()))
            mRoleInfo.setRole_type_id(roleInfo.getRole_type_id());

        if (roleInfo.getMoney() >= 0)
            mRoleInfo.setMoney(roleInfo.getMoney());

        if (roleInfo.getRoleLevel() >= 0)
            mRoleInfo.setRoleLevel(roleInfo.getRoleLevel());

        if (roleInfo.getVipLevel() >= 0)
            mRoleInfo.setVipLevel(roleInfo.getVipLevel());

        if (roleInfo.getRoleCreateTime() >= 0)
            mRoleInfo.setRoleCreateTime(roleInfo.getRoleCreateTime());

        if (!StringUtils.isEmpty(roleInfo.getDataType()))
            mRoleInfo.setDataType(roleInfo.getDataType());

        Log.i(TAG, "dataType" + mRoleInfo.getDataType());
        // The session store and the ConnectionManager notification run together, so connections
        // see the merged role.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserSession.instance().setRoleInfo(mRoleInfo);
                ConnectionManager.onRoleInfoLoaded(mRoleInfo);
            }
        });
    }

    public static void onSaveInstanceState(final Activity activity, final Bundle outState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onSaveInstanceState(activity, outState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onStart(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onStart(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onStop(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectionManager.onStop(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A failed init check is reported as FC_PAY_FAIL with "orderNO" and "errDesc", so the game can
     * match the failure to its order; payInfo must not be null.
     */
    public static void pay(final Activity activity, final PayInfo payInfo, final String extJson) {
        if (!isInit) {
            JSONObject object = new JSONObject();
            JSONUtils.put(object, "orderNO", payInfo.getGameOrderNO());
            JSONUtils.put(object, "errDesc", "call init first");
            callback(activity, FCRetCode.FC_PAY_FAIL, object.toString());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The "rechaign_platform" value from extJson is stored in the session before
                    // the pay connection is chosen.
                    UserSession.instance().setRechaignPlatformId(JSONUtils.getInt(JSONUtils.build(extJson),
                            "rechaign_platform"));

                    PlatformConnection connection = getSpecifyPayConnection(extJson);
                    // When no connection is found, the failure JSON carries the order number, the
                    // same as on the exception path.
                    if (connection != null)
                        connection.pay(activity, payInfo);
                    else {
                        JSONObject object = new JSONObject();
                        JSONUtils.put(object, "orderNO", payInfo.getGameOrderNO());
                        JSONUtils.put(object, "errDesc", "pay failure, no payConnection");
                        callback(activity, FCRetCode.FC_PAY_FAIL, object.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    JSONUtils.put(object, "orderNO", payInfo.getGameOrderNO());
                    JSONUtils.put(object, "errDesc",
                            "payConnection.pay error with exception : " + e.getMessage());
                    callback(activity, FCRetCode.FC_PAY_FAIL, object.toString());
                }
            }
        });
    }

    /**
     * Returns false after reporting the caller's own failure code with errDesc "call init first".
     */
    private static boolean preCheck(Activity activity, int callActionResultCode) {
        if (!isInit) {
            JSONObject object = new JSONObject();
            JSONUtils.put(object, "errDesc", "call init first");
            callback(activity, callActionResultCode, object.toString());
            return false;
        }
        return true;
    }

    /**
     * Runs on the caller's thread; exceptions from the connection are swallowed.
     */
    public static void setGLView(GLSurfaceView gLSurfaceView) {
        try {
            if (ConnectionManager.mAccountConnection != null)
                ConnectionManager.mAccountConnection.setGLView(gLSurfaceView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle is ignored, so state saved earlier in the session is kept.
     */
    public static void setOnCreateInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserSession.instance().setOnCreateInstanceState(savedInstanceState);
        }
    }

    /**
     * Passes the flag straight to UserSession; there is no init check.
     */
    public static void setServerSandbox(boolean serverSandbox) {
        UserSession.instance().setServerSandbox(serverSandbox);
    }

    /**
     * The connection is chosen from the account list, not the pay list.
     */
    public static void share(final Activity activity, final FCShareInfo fcShareInfo, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_SHARE_FAIL)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlatformConnection connection = getSpecifyAccountConnection(extJson);
                        if (connection != null) {
                            connection.share(activity, fcShareInfo);
                        } else {
                            // This failure message is plain text, while the exception path below
                            // sends JSON.
                            callback(activity, FCRetCode.FC_SHARE_FAIL, "share failure, connection is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject object = new JSONObject();
                        JSONUtils.put(object, "errDesc",
                                "FCManager share error with exception : " + e.getMessage());
                        callback(activity, FCRetCode.FC_SHARE_FAIL, object.toString());
                    }
                }
            });
        }
    }

    /**
     * No init check and no reply; it does nothing when no account connection is selected.
     */
    public static void showAd(final Activity activity, final String adType) {
        if (ConnectionManager.mAccountConnection != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConnectionManager.mAccountConnection.showAd(activity, adType);
                }
            });
        }
    }

    /**
     * Unlike showAd, this runs on the caller's thread.
     */
    public static void showFAQs(Activity activity) {
        if (ConnectionManager.mAccountConnection != null) {
            ConnectionManager.mAccountConnection.showFAQs(activity);
        }
    }

    /**
     * Replaces the account connection and calls its switchlogin directly; the pay connection is
     * left unchanged.
     */
    public static void switchlogin(final Activity activity, final String extJson) {
        if (preCheck(activity, FCRetCode.FC_LOGIN_FAIL)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PlatformConnection newConnection = getSpecifyAccountConnection(extJson);
                        ConnectionManager.mAccountConnection = newConnection;
                        newConnection.switchlogin(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JSONObject object = new JSONObject();
                        JSONUtils.put(object, "errDesc",
                                "FCManagerswitchlogin error with exception : " + e.getMessage());
                        callback(activity, FCRetCode.FC_LOGIN_FAIL, object.toString());
                    }
                }
            });
        }
    }

    /**
     * Like the tracking calls below, it is forwarded on the caller's thread with no init check.
     */
    public static void trackCreateCharacter(Activity activity) {
        ConnectionManager.trackCreateCharacter(activity);
    }

    public static void trackDownloadComplete(Activity activity) {
        ConnectionManager.trackDownloadComplete(activity);
    }

    public static void trackDownloadStart(Activity activity) {
        ConnectionManager.trackDownloadStart(activity);
    }

    public static void trackEnterZone(Activity activity, String zoneName, int zoneType, boolean mainSec) {
        ConnectionManager.trackEnterZone(activity, zoneName, zoneType, mainSec);
    }

    public static void trackTutorialComplete(Activity activity) {
        ConnectionManager.trackTutorialComplete(activity);
    }

    public static void trackTutorialStart(Activity activity) {
        ConnectionManager.trackTutorialStart(activity);
    }

    /**
     * Receives FCRetCode values with a message that may be empty, plain text, or JSON holding
     * "errDesc" (and "orderNO" for pay); it is always invoked on the UI thread.
     */
    public interface FCCallback {
        void onFinish(int code, String msg);
    }
}

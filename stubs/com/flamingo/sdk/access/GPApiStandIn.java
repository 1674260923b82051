/*
 * Stand-in of the GuoPan channel's sign-in and billing SDK, which no registry serves.
 * It signs a guest account in on this device, certifies it in its cert window, checks uploads,
 * answers every purchase unpaid (only a test's own setPaid call changes that) and asks before exit.
 */
package com.flamingo.sdk.access;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One lazily made instance holds all session state. initSdk keeps the context only when app id and
 * key are both non-empty; without it login fails with ERR_NOT_INIT. Cert, upload and buy fail with
 * ERR_NOT_LOGIN until login. In this stub every observer is called before the method returns, and
 * openCertWindow certifies at once without a window.
 */
public class GPApiStandIn implements IGPApi {
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_NOT_LOGIN = 2;
    public static final int ERR_BAD_DATA = 3;
    public static final int ERR_UNPAID = 4;
    public static final int EXIT_CONFIRM = 1;
    public static final int EXIT_CANCEL = 6;
    public static final int CERT_DONE = 2;
    /** Age recorded by the stand-in's cert window. */
    public static final int CERT_AGE = 18;

    private static GPApiStandIn instance;

    private Context context;
    private String guestUin;
    private boolean certified;
    private String loginUin;
    private String loginToken;
    private boolean paid;
    private final List<GPSDKPlayerInfo> uploaded = new ArrayList<>();

    static GPApiStandIn instance() {
        if (instance == null) {
            instance = new GPApiStandIn();
        }
        return instance;
    }

    /** For tests only: makes later purchases answer paid. */
    public static void setPaid(boolean paid) {
        instance().paid = paid;
    }

    /** What uploadPlayerInfo accepted, oldest first. */
    public static List<GPSDKPlayerInfo> uploaded() {
        return instance().uploaded;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result.mInitErrCode = ERR_NOT_INIT;
        } else {
            this.context = context;
        }
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (this.context == null) {
            result.mErrCode = ERR_NOT_INIT;
        } else {
            if (guestUin == null) {
                // 100000000 plus a value below 900000000 is always nine digits; it is kept, so
                // logout then login returns the same UIN.
                guestUin = String.valueOf(100000000L + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000000L));
            }
            loginUin = guestUin;
            loginToken = UUID.randomUUID().toString().replace("-", "");
        }
        obsv.onFinish(result);
    }

    @Override
    public void logout() {
        loginUin = null;
        loginToken = null;
    }

    @Override
    public String getLoginUin() {
        return loginUin;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertResult result = new GPQueryCertResult();
        GPQueryCertInfo info = new GPQueryCertInfo();
        if (loginUin == null) {
            result.mErrCode = ERR_NOT_LOGIN;
        } else {
            info.mHasCertified = certified;
            info.mAge = certified ? CERT_AGE : 0;
        }
        obsv.onQueryCertInfoFinish(result, info);
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        if (loginUin == null) {
            result.mErrCode = ERR_NOT_LOGIN;
        } else {
            certified = true;
            result.mErrCode = CERT_DONE;
        }
        obsv.onOpenCertWindowFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        if (loginUin == null) {
            result.mResultCode = ERR_NOT_LOGIN;
        } else if (info == null || TextUtils.isEmpty(info.mPlayerId) || TextUtils.isEmpty(info.mServerId)) {
            result.mResultCode = ERR_BAD_DATA;
        } else {
            uploaded.add(info);
        }
        obsv.onUploadFinish(result);
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        if (loginUin == null) {
            result.mErrCode = ERR_NOT_LOGIN;
        } else if (TextUtils.isEmpty(payment.mSerialNumber) || payment.mItemPrice <= 0) {
            result.mErrCode = ERR_BAD_DATA;
        } else if (!paid) {
            result.mErrCode = ERR_UNPAID;
        }
        obsv.onPayFinish(result);
    }

    @Override
    public void exit(final IGPExitObsv obsv) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GPExitResult result = new GPExitResult();
                result.mResultCode = which == DialogInterface.BUTTON_POSITIVE ? EXIT_CONFIRM : EXIT_CANCEL;
                obsv.onExitFinish(result);
            }
        };
        new AlertDialog.Builder(context)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", answer)
                .setNegativeButton("取消", answer)
                .setCancelable(false)
                .show();
    }
}

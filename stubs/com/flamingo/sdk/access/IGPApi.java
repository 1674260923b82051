/*
 * Stand-in of the GuoPan channel's sign-in and billing SDK, which no registry serves.
 * Only the members that GuoPanSDK uses.
 */
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void login(Context context, IGPUserObsv obsv);

    void logout();

    String getLoginUin();

    String getLoginToken();

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void exit(IGPExitObsv obsv);
}

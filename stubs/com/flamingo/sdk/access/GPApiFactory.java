/*
 * Stand-in of the GuoPan channel's sign-in and billing SDK, which no registry serves.
 * Only the members that GuoPanSDK uses.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {

    /** Hands the one SDK instance to the callback at once. */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(GPApiStandIn.instance());
    }
}

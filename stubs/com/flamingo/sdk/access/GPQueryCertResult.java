/*
 * Stand-in of the GuoPan channel's sign-in and billing SDK, which no registry serves.
 * Only the members that GuoPanSDK uses.
 */
package com.flamingo.sdk.access;

public class GPQueryCertResult {
    public int mErrCode;
}

/*
 * Stand-in of the GuoPan channel's sign-in and billing SDK, which no registry serves.
 * Only the members that GuoPanSDK uses.
 */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public int mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}

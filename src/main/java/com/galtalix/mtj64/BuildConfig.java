package com.galtalix.mtj64;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

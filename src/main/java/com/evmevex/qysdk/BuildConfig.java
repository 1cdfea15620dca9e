package com.evmevex.qysdk;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

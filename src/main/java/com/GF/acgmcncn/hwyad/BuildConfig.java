package com.GF.acgmcncn.hwyad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

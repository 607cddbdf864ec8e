package com.appsflyer;

/** Stand-in for AppsFlyer's properties (tracking SDK, not rebuilt). */
public class AppsFlyerProperties {
    public enum EmailsCryptType {
        NONE, SHA1, MD5
    }
}

package com.aldatix.privacysecurity.license;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}

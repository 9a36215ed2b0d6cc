package com.torrelix.android.web;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.torrelix.android.web";
    public static final String BUILD_TYPE = "debug";
}

package com.torrelix.android.web;

/**
 * Switches of the web wrapper. DEBUG turns on its own log output.
 */
public class SuperWebX5Config {
    public static boolean DEBUG = false;
}

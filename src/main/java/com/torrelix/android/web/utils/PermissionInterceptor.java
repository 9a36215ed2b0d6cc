package com.torrelix.android.web.utils;

/**
 * Asked before the page gets a permission; returning true refuses it.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}

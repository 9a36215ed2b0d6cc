package com.frame.core.common;

/**
 * What a user still lacks before a platform page can open: nothing, a Taobao authorization, a
 * login, or an app version that supports the page.
 */
public enum UserPlatformAuthEnum {
    AllAuthed, TaoUnAuth, UnLogin, VersionUnSupported
}

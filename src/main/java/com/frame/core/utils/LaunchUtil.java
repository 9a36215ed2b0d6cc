package com.frame.core.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.frame.core.base.BaseApp;

/**
 * Switches the launcher icon: type 1 is the splash activity itself, types 2 to 10 are its aliases
 * SplashAliasActivity, SplashAliasActivity2 ... SplashAliasActivity9. The chosen one is enabled and
 * the others disabled.
 */
public class LaunchUtil {

    private static final String SPLASH = "com.bribevex.tomato.login.view.SplashActivity";
    private static final String ALIAS = "com.bribevex.tomato.SplashAliasActivity";

    private final PackageManager packageManager;

    public LaunchUtil(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    private static String componentOf(int type) {
        if (type < 2 || type > 10) {
            return SPLASH;
        }
        return type == 2 ? ALIAS : ALIAS + (type - 1);
    }

    public void setAppLogo(int type) {
        String chosen = componentOf(type);
        for (int i = 1; i <= 10; i++) {
            String name = componentOf(i);
            int state = name.equals(chosen) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            packageManager.setComponentEnabledSetting(new ComponentName(BaseApp.getInstance(), name), state,
                    PackageManager.DONT_KILL_APP);
        }
    }
}

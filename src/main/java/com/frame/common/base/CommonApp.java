package com.frame.common.base;

import com.frame.core.base.BaseApp;

/**
 * Application layer of the common module: app-wide dialog and start flags shared by all screens.
 */
public class CommonApp extends BaseApp {

    /** The version check runs once per process start. */
    private boolean needUpdateChecked = true;
    /** Set while the account (kicked off / frozen) dialog is shown, so only one shows at a time. */
    private boolean tickDialogShow = false;
    private boolean appIn = false;
    /** The order and map red-envelope dialogs on screen; each clears itself when dismissed. */
    private Object orderRedDialog;
    private Object mapRedDialog;

    public static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public boolean isNeedUpdateChecked() {
        return needUpdateChecked;
    }

    public void setNeedUpdateChecked(boolean needUpdateChecked) {
        this.needUpdateChecked = needUpdateChecked;
    }

    public boolean isTickDialogShow() {
        return tickDialogShow;
    }

    public void setTickDialogShow(boolean tickDialogShow) {
        this.tickDialogShow = tickDialogShow;
    }

    public boolean isAppIn() {
        return appIn;
    }

    public void setAppIn(boolean appIn) {
        this.appIn = appIn;
    }

    public Object getOrderRedDialog() {
        return orderRedDialog;
    }

    public void setOrderRedDialog(Object orderRedDialog) {
        this.orderRedDialog = orderRedDialog;
    }

    public Object getMapRedDialog() {
        return mapRedDialog;
    }

    public void setMapRedDialog(Object mapRedDialog) {
        this.mapRedDialog = mapRedDialog;
    }
}

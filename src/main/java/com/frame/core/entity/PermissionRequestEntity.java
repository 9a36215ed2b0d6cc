package com.frame.core.entity;

import java.io.Serializable;

/**
 * A permission to ask for, with the title and the reason shown to the user.
 */
public class PermissionRequestEntity implements Serializable {

    private String title;
    private String desc;
    private String permission;

    public static PermissionRequestEntity creatPermissionItem(String title, String desc, String permission) {
        PermissionRequestEntity entity = new PermissionRequestEntity();
        entity.title = title;
        entity.desc = desc;
        entity.permission = permission;
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}

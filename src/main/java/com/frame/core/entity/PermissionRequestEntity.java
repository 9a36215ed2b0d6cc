package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PermissionRequestEntity, as the server sends it (or as a request body).
 */
public class PermissionRequestEntity implements Serializable {
    private String permission;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}

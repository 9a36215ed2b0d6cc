package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * GroupUserIconListEntity, as the server sends it (or as a request body).
 */
public class GroupUserIconListEntity implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

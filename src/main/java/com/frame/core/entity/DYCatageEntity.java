package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYCatageEntity, as the server sends it (or as a request body).
 */
public class DYCatageEntity implements Serializable {
    private String cat_id;
    private String cat_name;

    public DYCatageEntity() {
    }

    public DYCatageEntity(String cat_id, String cat_name) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}

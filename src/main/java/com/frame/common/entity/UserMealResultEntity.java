package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * UserMealResultEntity, as the server sends it (or as a request body).
 */
public class UserMealResultEntity implements Serializable {
    private String addresses;

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
    }
}

/*
 * Request parameters with five string fields that can only be written, since the class has setters
 * but no getters.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * MealCouponUserParams, as the server sends it (or as a request body).
 */
public class MealCouponUserParams extends RequestParams implements Serializable {
    /**
     * With no getters, the values can be read only by field-based serializers or reflection, and
     * bean introspection sees write-only properties.
     */
    private String city;
    private String inviteUserId;
    private String province;
    private String remark;
    private String type;

    public void setCity(String city) {
        this.city = city;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }
}

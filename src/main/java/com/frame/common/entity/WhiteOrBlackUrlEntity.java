package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * WhiteOrBlackUrlEntity, as the server sends it (or as a request body).
 */
public class WhiteOrBlackUrlEntity implements Serializable {
    private List<WhiteLinkEntity> sensitivityList;

    public List<WhiteLinkEntity> getSensitivityList() {
        return sensitivityList;
    }

    public void setSensitivityList(List<WhiteLinkEntity> sensitivityList) {
        this.sensitivityList = sensitivityList;
    }
}

package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * UserVOppoParm, as the server sends it (or as a request body).
 */
public class UserVOppoParm extends RequestParams implements Serializable {
    private String oppoData;
    private String ret;

    public void setOppoData(String oppoData) {
        this.oppoData = oppoData;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}

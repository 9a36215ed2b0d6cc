package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SelectTaskListRequestParams, as the server sends it (or as a request body).
 */
public class SelectTaskListRequestParams extends RequestParams implements Serializable {
    public String taskType;

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}

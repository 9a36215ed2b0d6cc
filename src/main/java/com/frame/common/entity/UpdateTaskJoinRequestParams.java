/*
 * Request parameters built on RequestParams that carry a task id, a task code, a sub-task code and
 * a task type.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * UpdateTaskJoinRequestParams, as the server sends it (or as a request body).
 */
public class UpdateTaskJoinRequestParams extends RequestParams implements Serializable {
    /**
     * All four fields have setters and no getters. The class is filled and sent, and nothing here
     * reads the values back.
     */
    private String id;
    private String taskCode;
    private String taskDetailCode;
    private String taskType;

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskDetailCode(String taskDetailCode) {
        this.taskDetailCode = taskDetailCode;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}

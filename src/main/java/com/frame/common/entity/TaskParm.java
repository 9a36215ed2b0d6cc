package com.frame.common.entity;

import java.io.Serializable;

import com.frame.core.entity.RequestParams;

/**
 * TaskParm, the request body of the task calls: a task code with one of its sub-task codes (the times of that
 * sub-task go up), or a task id with a page of its goods.
 */
public class TaskParm extends RequestParams implements Serializable {
    private String taskCode;
    private String taskDetailCode;
    private String taskId;
    private int pageIndex;

    public TaskParm() {
    }

    public TaskParm(String taskCode, String taskDetailCode) {
        this.taskCode = taskCode;
        this.taskDetailCode = taskDetailCode;
    }

    public String getTaskCode() { return taskCode; }
    public void setTaskCode(String taskCode) { this.taskCode = taskCode; }
    public String getTaskDetailCode() { return taskDetailCode; }
    public void setTaskDetailCode(String taskDetailCode) { this.taskDetailCode = taskDetailCode; }
    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
}

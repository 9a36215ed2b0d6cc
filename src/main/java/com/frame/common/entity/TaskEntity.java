package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TaskEntity, as the server sends it (or as a request body).
 */
public class TaskEntity implements Serializable {
    private String appTotalSignDays;
    private int completeTimes;
    private String curTaskPos;
    private long downIntervalTime;
    private String getTimes;
    private boolean hasIntervalTask;
    private List<com.frame.common.entity.TaskEntity.SubTaskEntity> list;
    private String nextTaskTime;
    private String reward;
    private int status;
    private String taskCode;
    private String taskDesc;
    private String taskImg;
    private String taskName;
    private int times;
    private String userStatus;
    private String userTimes;
    private String weight;

    public String getAppTotalSignDays() {
        return appTotalSignDays;
    }

    public void setAppTotalSignDays(String appTotalSignDays) {
        this.appTotalSignDays = appTotalSignDays;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public String getCurTaskPos() {
        return curTaskPos;
    }

    public void setCurTaskPos(String curTaskPos) {
        this.curTaskPos = curTaskPos;
    }

    public long getDownIntervalTime() {
        return downIntervalTime;
    }

    public void setDownIntervalTime(long downIntervalTime) {
        this.downIntervalTime = downIntervalTime;
    }

    public String getGetTimes() {
        return getTimes;
    }

    public void setGetTimes(String getTimes) {
        this.getTimes = getTimes;
    }

    public boolean isHasIntervalTask() {
        return hasIntervalTask;
    }

    public boolean getHasIntervalTask() {
        return hasIntervalTask;
    }

    public void setHasIntervalTask(boolean hasIntervalTask) {
        this.hasIntervalTask = hasIntervalTask;
    }

    public List<com.frame.common.entity.TaskEntity.SubTaskEntity> getList() {
        return list;
    }

    public void setList(List<com.frame.common.entity.TaskEntity.SubTaskEntity> list) {
        this.list = list;
    }

    public String getNextTaskTime() {
        return nextTaskTime;
    }

    public void setNextTaskTime(String nextTaskTime) {
        this.nextTaskTime = nextTaskTime;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public static class SubTaskEntity implements Serializable {
        private String background;
        private String beginTime;
        private String endTime;
        private String reward;
        private String rewardType;
        private String serviceTimeLong;
        private int status;
        private String taskCode;
        private String taskName;
        private List<String> text;
        private String times;
        private String type;
        private String url;
        private int userSignStatus;
        private int userStatus;
        private String userTimes;
        private String weight;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getServiceTimeLong() {
            return serviceTimeLong;
        }

        public void setServiceTimeLong(String serviceTimeLong) {
            this.serviceTimeLong = serviceTimeLong;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getUserSignStatus() {
            return userSignStatus;
        }

        public void setUserSignStatus(int userSignStatus) {
            this.userSignStatus = userSignStatus;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getUserTimes() {
            return userTimes;
        }

        public void setUserTimes(String userTimes) {
            this.userTimes = userTimes;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}

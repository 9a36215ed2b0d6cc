/*
 * Models one entry of a task list, either filled from the server through the no-argument
 * constructor and setters or built in code as a group header through the four-argument
 * constructor. Several setters write into other display fields: setCompleteTimes also stores its
 * value as the userTimes string, setGoldNum fills reward, setTotalTimes fills times and
 * setTaskStatus fills userStatus as text. A later call to setUserTimes, setReward, setTimes or
 * setUserStatus overwrites what those wrote, so whichever call runs last wins. Each task may carry
 * a list of SubTaskEntity entries holding per-item reward, timing and status values.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TaskEntity, as the server sends it (or as a request body).
 */
public class TaskEntity implements Serializable {
    private String appTotalSignDays;
    /**
     * completeTimes is an int, but its mirror userTimes is a String. setCompleteTimes(3) leaves
     * completeTimes 3 and userTimes "3", while setUserTimes alone leaves completeTimes untouched.
     */
    private int completeTimes;
    private int curTaskPos;
    private long downIntervalTime;
    private String getTimes;
    /**
     * Read through both isHasIntervalTask and getHasIntervalTask, which return this same field; it
     * is false when never set.
     */
    private boolean hasIntervalTask;
    /** A task's id, sent in the rank and record requests. */
    private String id;
    private List<com.frame.common.entity.TaskEntity.SubTaskEntity> list;
    private String nextTaskTime;
    /**
     * reward is a String here, while SubTaskEntity.reward is an int; setGoldNum writes this same
     * field.
     */
    private String reward;
    /**
     * status (int) and userStatus (String) are separate fields. setTaskStatus(2) sets userStatus
     * to "2" and leaves status at its previous value, which is 0 by default.
     */
    private int status;
    private String taskCode;
    private String taskDesc;
    private String taskImg;
    private String taskName;
    private int times;
    private String userStatus;
    private String userTimes;
    private int weight;
    /** The task group (1 daily, 2 newbie) and the header's art, for the rows the task page builds. */
    private String taskParentType;
    /**
     * No setter exists for bgRes or colorRes, so only the four-argument constructor can give them
     * a value other than 0.
     */
    private int bgRes;
    private int colorRes;

    /**
     * Leaves every field at its Java default: null for references, 0 for numbers and false for the
     * boolean.
     */
    public TaskEntity() {
    }

    /**
     * Sets only the name, description and the two resource ints. reward, times, status and list
     * keep their defaults, so a header built this way has a null list.
     */
    public TaskEntity(String taskName, String taskDesc, int bgRes, int colorRes) {
        this.taskName = taskName;
        this.taskDesc = taskDesc;
        this.bgRes = bgRes;
        this.colorRes = colorRes;
    }

    public String getAppTotalSignDays() {
        return appTotalSignDays;
    }

    public void setAppTotalSignDays(String appTotalSignDays) {
        this.appTotalSignDays = appTotalSignDays;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    /** The rows the task page builds count completions here; the list shows them as userTimes. */
    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
        // String.valueOf on an int never yields null, so after this call userTimes is always
        // non-null; for example, 0 becomes "0".
        this.userTimes = String.valueOf(completeTimes);
    }

    public int getCurTaskPos() {
        return curTaskPos;
    }

    public void setCurTaskPos(int curTaskPos) {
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

    public void setId(String id) {
        this.id = id;
    }

    public List<com.frame.common.entity.TaskEntity.SubTaskEntity> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getList.
     */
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** The built rows' reward text, shown as the reward. */
    public void setGoldNum(String goldNum) {
        // The field is replaced, not merged, so a null goldNum clears any reward already set.
        this.reward = goldNum;
    }

    /** The built rows' times, shown as the times. */
    public void setTotalTimes(int totalTimes) {
        // Replaces times outright; nothing here compares it with completeTimes, so completeTimes
        // can end up larger.
        this.times = totalTimes;
    }

    /** The built rows' status (1 done, 2 to claim, 3 to do), shown as the user status. */
    public void setTaskStatus(int taskStatus) {
        // Any int is accepted and stored as its decimal text, including values outside the listed
        // ones; for example, -1 becomes "-1".
        this.userStatus = String.valueOf(taskStatus);
    }

    /** A group header's background and title colour (0 for a task row). */
    public int getBgRes() {
        return bgRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getTaskParentType() {
        return taskParentType;
    }

    public void setTaskParentType(String taskParentType) {
        this.taskParentType = taskParentType;
    }

    /**
     * Unlike the outer entity, its reward, status, userStatus and userTimes are ints, so comparing
     * them with the outer String fields needs String.valueOf or Integer.parseInt.
     */
    public static class SubTaskEntity implements Serializable {
        private String background;
        private String beginTime;
        private String endTime;
        private int reward;
        private int rewardType;
        /**
         * beginTime and endTime are Strings while serviceTimeLong is a long, and nothing here
         * converts between them.
         */
        private long serviceTimeLong;
        private int status;
        private String taskCode;
        private String taskName;
        /**
         * Stored and returned as the same list reference, and it may be null.
         */
        private List<String> text;
        private int times;
        private String type;
        private String url;
        /**
         * userSignStatus and userStatus are separate ints that both default to 0, and setting one
         * never changes the other.
         */
        private int userSignStatus;
        private int userStatus;
        private int userTimes;
        private int weight;
        /** A browse task's id. */
        private String xzDesc;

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

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public long getServiceTimeLong() {
            return serviceTimeLong;
        }

        public void setServiceTimeLong(long serviceTimeLong) {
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

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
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

        public int getUserTimes() {
            return userTimes;
        }

        public void setUserTimes(int userTimes) {
            this.userTimes = userTimes;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getXzDesc() {
            return xzDesc;
        }

        public void setXzDesc(String xzDesc) {
            this.xzDesc = xzDesc;
        }
    }
}

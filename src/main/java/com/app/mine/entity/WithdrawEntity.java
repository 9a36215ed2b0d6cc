/*
 * Holds withdrawal-related values, mostly strings for amounts, limits, counts and statuses, behind
 * getter and setter pairs with no validation or parsing. Two getters add defaults: getSumMax gives
 * "10" and getSumMin gives "0" when the stored value is null or empty. extractType starts as "2"
 * until something replaces it. The nested param class adds four more string fields on top of
 * PasswordParms.
 */
package com.app.mine.entity;

import android.text.TextUtils;

import com.frame.core.entity.PasswordParms;

import java.io.Serializable;

public class WithdrawEntity implements Serializable {

    /**
     * 活动结算金额
     */
    private String activity;

    /**
     * 日 申请次数
     */
    private String applyNumDay;

    /**
     * 月 申请次数
     */
    private String applyNumMonth;

    /**
     * Returned exactly as stored; unlike sumMax, it gets no default when empty.
     */
    private String autoSumMax;

    /**
     * 提现账户
     */
    private String cashAccount;

    /**
     * 提现账号
     */
    private String cashContent;
    /**
     * 驳回理由
     */
    private String cause;

    /**
     * 手续费
     */
    private String charge;

    /**
     * 创建时间
     */
    private String createTime;


    /**
     * 用户申请状态
     */
    private String extractApplyStatus;

    /**
     * 提现状态
     */
    private String extractStatus;

    /**
     * 提现方式
     */
    private String extractType = "2";

    /**
     * 提现方式显示
     **/
    private String extractWay;

    private String jsDateMonth;

    private String jsPattern;

    /**
     * 上月结算金额
     */
    private String lastMonthSettleMoney;

    /**
     * 未结算金额
     */
    private String noSettleMoney;

    /**
     * 提现金额
     */
    private String outMoney;

    /**
     * 提示信息
     */
    private String prompt;
    private String remark;
    /**
     * Nested object that stays null unless set, so callers of getRestrict must handle null.
     */
    private WithdrawPriceEntity restrict;

    private String serviceTime;

    private String settleTimes;

    /**
     * 状态
     **/
    private String status;
    private String statusName;

    /**
     * 提现上限，为空时默认 "10"
     */
    private String sumMax;

    /**
     * 最小提取金额，为空时默认 "0"
     */
    private String sumMin;

    /**
     * No default, unlike sumMin and sumMax, so getSumMultiple may return null.
     */
    private String sumMultiple;

    /**
     * 本月结算金额
     */
    private String thisMonthSettleMoney;

    /**
     * 用户余额
     */
    private int userBalance;

    /**
     * 用户状态
     */
    private int userStatus;


    /**
     * The field is named activity while its accessors use the activitySettleMoney name, so
     * anything that maps fields by name sees activity.
     */
    public String getActivitySettleMoney() {
        return activity;
    }

    public String getApplyNumDay() {
        return applyNumDay;
    }

    public String getApplyNumMonth() {
        return applyNumMonth;
    }

    public String getAutoSumMax() {
        return autoSumMax;
    }

    public String getCashAccount() {
        return cashAccount;
    }

    public String getCashContent() {
        return cashContent;
    }

    public String getCause() {
        return cause;
    }

    public String getCharge() {
        return charge;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtractApplyStatus() {
        return extractApplyStatus;
    }

    public String getExtractStatus() {
        return extractStatus;
    }

    /**
     * Returns "2" until a setter or deserializer stores another value, since the field starts with
     * it; a stored null is returned as null.
     */
    public String getExtractType() {
        return extractType;
    }

    public String getExtractWay() {
        return extractWay;
    }

    public String getJsDateMonth() {
        return jsDateMonth;
    }

    public String getJsPattern() {
        return jsPattern;
    }

    public String getLastMonthSettleMoney() {
        return lastMonthSettleMoney;
    }

    public String getNoSettleMoney() {
        return noSettleMoney;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getRemark() {
        return remark;
    }

    public WithdrawPriceEntity getRestrict() {
        return restrict;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getSettleTimes() {
        return settleTimes;
    }

    public String getStatus() {
        return status;
    }

    /**
     * TextUtils.isEmpty is true for null or length zero, so null or "" gives "10" while "50" and
     * even " " come back unchanged. The text is not checked as a number.
     */
    public String getSumMax() {
        if (TextUtils.isEmpty(sumMax))
            return "10";
        return sumMax;
    }

    /**
     * Same rule with a default of "0": null or "" gives "0", and "5" gives "5".
     */
    public String getSumMin() {
        if (TextUtils.isEmpty(sumMin))
            return "0";
        return sumMin;
    }

    public String getSumMultiple() {
        return sumMultiple;
    }

    public String getThisMonthSettleMoney() {
        return thisMonthSettleMoney;
    }

    /**
     * Primitive int, so an unset balance reads as 0 rather than null; the same holds for
     * userStatus.
     */
    public int getUserBalance() {
        return userBalance;
    }

    public int getUserStatus() {
        return userStatus;
    }

    /**
     * Writes the activity field.
     */
    public void setActivitySettleMoney(String activitySettleMoney) {
        this.activity = activitySettleMoney;
    }

    public void setApplyNumDay(String applyNumDay) {
        this.applyNumDay = applyNumDay;
    }

    public void setApplyNumMonth(String applyNumMonth) {
        this.applyNumMonth = applyNumMonth;
    }

    public void setAutoSumMax(String autoSumMax) {
        this.autoSumMax = autoSumMax;
    }

    public void setCashAccount(String cashAccount) {
        this.cashAccount = cashAccount;
    }

    public void setCashContent(String cashContent) {
        this.cashContent = cashContent;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtractApplyStatus(String extractApplyStatus) {
        this.extractApplyStatus = extractApplyStatus;
    }

    public void setExtractStatus(String extractStatus) {
        this.extractStatus = extractStatus;
    }

    public void setExtractType(String extractType) {
        this.extractType = extractType;
    }

    public void setExtractWay(String extractWay) {
        this.extractWay = extractWay;
    }

    public void setJsDateMonth(String jsDateMonth) {
        this.jsDateMonth = jsDateMonth;
    }

    public void setJsPattern(String jsPattern) {
        this.jsPattern = jsPattern;
    }

    public void setLastMonthSettleMoney(String lastMonthSettleMoney) {
        this.lastMonthSettleMoney = lastMonthSettleMoney;
    }

    public void setNoSettleMoney(String noSettleMoney) {
        this.noSettleMoney = noSettleMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRestrict(WithdrawPriceEntity restrict) {
        this.restrict = restrict;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSettleTimes(String settleTimes) {
        this.settleTimes = settleTimes;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the value unchanged; an empty string here still makes getSumMax report "10", and the
     * same applies to setSumMin with "0".
     */
    public void setSumMax(String sumMax) {
        this.sumMax = sumMax;
    }

    public void setSumMin(String sumMin) {
        this.sumMin = sumMin;
    }

    public void setSumMultiple(String sumMultiple) {
        this.sumMultiple = sumMultiple;
    }

    public void setThisMonthSettleMoney(String thisMonthSettleMoney) {
        this.thisMonthSettleMoney = thisMonthSettleMoney;
    }

    public void setUserBalance(int userBalance) {
        this.userBalance = userBalance;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Adds alipay, name, outMoney and payType strings with accessors to whatever PasswordParms
     * holds; its outMoney is independent of the outer class's outMoney.
     */
    public static class param extends PasswordParms {
        private String alipay;
        private String name;
        private String outMoney;
        private String payType;

        public String getAlipay() {
            return alipay;
        }

        public String getName() {
            return name;
        }

        public String getOutMoney() {
            return outMoney;
        }

        public String getPayType() {
            return payType;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutMoney(String outMoney) {
            this.outMoney = outMoney;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }
}

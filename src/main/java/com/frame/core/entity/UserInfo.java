/*
 * Holds the logged-in user's profile, codes, balances, level data and flags; setters fill the
 * fields and getters return them unchanged. userLvlRake is itself a UserInfo, so level-rate data
 * nests inside the same type, and list carries UserStepRankEntity tiers that sort by rakeMoney.
 * The one derived value, chedkUserPhoneBinded, looks only at mobile. The nested Parm class is a
 * separate request body that extends RequestParams and adds editable profile fields plus a code.
 */
package com.frame.core.entity;

import com.frame.core.utils.LocalStringUtils;
import java.util.List;

/**
 * The logged-in user as the server gives it: account, level, rates, balances and bindings.
 */
public class UserInfo {

    /**
     * String fields default to null and are stored as given; no trimming or validation happens in
     * this class.
     */
    private String userId;
    private String account;
    private String nickName;
    private String mobile;
    private String realName;
    private String gender;
    private String icon;
    private String area;
    private String invitation;
    private String userInvitation;
    private String userLead;
    private String alipay;
    private String payPassword;
    private String accessToken;
    private String settleTypeRemark;
    /**
     * foodNum and goldChip are strings while goldAccount is a long, so the two kinds of balance
     * need different handling by callers.
     */
    private String foodNum;
    private String goldChip;
    /**
     * goldAccount cannot hold fractions and reads as 0 until set.
     */
    private long goldAccount;
    /**
     * userLvl, partnerType, isRisk, owner, directLead, inLineTimes and rakeType are ints with no
     * range checks; each reads as 0 when never set, which callers cannot tell apart from an
     * explicit 0.
     */
    private int userLvl;
    private int partnerType;
    private int isRisk;
    /**
     * tbAuthorize and pddRecords are read through is-prefixed getters and default to false.
     */
    private boolean tbAuthorize;
    private boolean pddRecords;
    private int owner;
    private int directLead;
    private int inLineTimes;
    private int rakeType;
    /**
     * userLvlRake has the same type as its owner, so objects can nest to any depth; a null
     * userLvlRake ends the chain.
     */
    private UserInfo userLvlRake;
    /**
     * The list is returned as stored, not copied; Collections.sort on it orders tiers through
     * UserStepRankEntity.compareTo, so upper bounds of 5000 and 1000 sort as 1000 then 5000.
     */
    private List<UserStepRankEntity> list;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getUserInvitation() {
        return userInvitation;
    }

    public void setUserInvitation(String userInvitation) {
        this.userInvitation = userInvitation;
    }

    public String getUserLead() {
        return userLead;
    }

    public void setUserLead(String userLead) {
        this.userLead = userLead;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSettleTypeRemark() {
        return settleTypeRemark;
    }

    public void setSettleTypeRemark(String settleTypeRemark) {
        this.settleTypeRemark = settleTypeRemark;
    }

    public String getFoodNum() {
        return foodNum;
    }

    public void setFoodNum(String foodNum) {
        this.foodNum = foodNum;
    }

    public String getGoldChip() {
        return goldChip;
    }

    public void setGoldChip(String goldChip) {
        this.goldChip = goldChip;
    }

    public long getGoldAccount() {
        return goldAccount;
    }

    public void setGoldAccount(long goldAccount) {
        this.goldAccount = goldAccount;
    }

    public int getUserLvl() {
        return userLvl;
    }

    public void setUserLvl(int userLvl) {
        this.userLvl = userLvl;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public int getIsRisk() {
        return isRisk;
    }

    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }

    public boolean isTbAuthorize() {
        return tbAuthorize;
    }

    public void setTbAuthorize(boolean tbAuthorize) {
        this.tbAuthorize = tbAuthorize;
    }

    public boolean isPddRecords() {
        return pddRecords;
    }

    public void setPddRecords(boolean pddRecords) {
        this.pddRecords = pddRecords;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getDirectLead() {
        return directLead;
    }

    public void setDirectLead(int directLead) {
        this.directLead = directLead;
    }

    public int getInLineTimes() {
        return inLineTimes;
    }

    public void setInLineTimes(int inLineTimes) {
        this.inLineTimes = inLineTimes;
    }

    public int getRakeType() {
        return rakeType;
    }

    public void setRakeType(int rakeType) {
        this.rakeType = rakeType;
    }

    /**
     * Returns the nested object itself, so changes made through it also change what this user
     * holds.
     */
    public UserInfo getUserLvlRake() {
        return userLvlRake;
    }

    public void setUserLvlRake(UserInfo userLvlRake) {
        this.userLvlRake = userLvlRake;
    }

    public List<UserStepRankEntity> getList() {
        return list;
    }

    public void setList(List<UserStepRankEntity> list) {
        this.list = list;
    }

    /** True once a phone number is bound to the account. */
    public boolean chedkUserPhoneBinded() {
        // The result depends on mobile alone, so setMobile is the only way to change it; how a
        // null mobile is treated depends on LocalStringUtils.isEmpty.
        return !LocalStringUtils.isEmpty(mobile);
    }

    /** Request body of the user lookups. */
    public static class Parm extends RequestParams {
        /**
         * Parm keeps its own id, icon, realName, nickName and gender, separate from the same-named
         * fields of the outer UserInfo, so filling one does not fill the other.
         */
        private String id;
        private String icon;
        private String weixin;
        private String realName;
        private String nickName;
        /**
         * birth is a plain string with no date parsing here, so its format is whatever the caller
         * sets.
         */
        private String birth;
        private String gender;
        /**
         * code is stored as given; nothing here checks its length or content.
         */
        private String code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

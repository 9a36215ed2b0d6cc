/*
 * Holds the system-wide configuration for the client as one serializable object: dozens of on/off
 * flags, type codes and strings, each with plain accessors. The goods-detail text getters store
 * nothing here; they read the goods-renovation entity held by the BaseInfo singleton and fall back
 * to built-in text when that entity is absent. Their result therefore depends on whether that
 * entity has been loaded when the getter is called, not on this object's state. The nested param
 * class carries the four request fields for asking for a parameter by name.
 */
package com.frame.core.entity;

import java.io.Serializable;

/**
 * Being Serializable, the whole field set travels as one unit, so adding a field whose type is not
 * serializable would break serialization of every instance.
 */
public class SysEntity implements Serializable {

    /**
     * 是否开启领取支付宝任务
     */
    private String extractType;

    /**
     * 注册绑定手机号 开关
     */
    private int registerBindingMobile;

    /**
     * 二维码扫码登录  开关
     */
    private  int logonUserMessage;
    /**
     * Starts as the string "50" rather than null, so getCount returns that value until setCount
     * replaces it.
     */
    private String count = "50";
    private String copyrigth;
    private String copyrightCompany;
    private String elmOnOff;
    private String goodsDetailsOnOff;
    /**
     * Like count, this field and payment start with fixed string values ("1" and "2") instead of
     * null, and keep them until their setters are called.
     */
    private String second = "1";
    private String payment = "2";
    /**
     * The upper-case names here (H5, IOS, ANDROID, MTWM, ELMWM, QINIUYUN, LAYOUT and the two
     * below) are matched by getters and setters of the same spelling, such as getH5 and setMTWM,
     * so a rename must change all three together.
     */
    private String H5;
    private String IOS;
    private String ANDROID;
    /**
     * Plain int flags default to 0 when nothing sets them, which matches the "0 = off (default)"
     * rule written on several fields below.
     */
    private int MTWM;
    private int ELMWM;
    private String QINIUYUN;
    private String LAYOUT;
    /**
     * 是否开启登录验证码
     */
    private int LOGIN_CAPTCHA;

    /**
     * 是否开启邀请码
     */
    private int INVITATION_CODE;
    /**
     * 体验会员领优惠券开关  1=开启
     */
    private String goodsCouponUserOnOff;
    /**
     * 去淘宝下单跑马灯开启
     */
    private String trottingHorseLampOne;
    /**
     * 获得积分规则弹框跑马灯开启
     */
    private String trottingHorseLampTwo;

    /**
     * 点击客服类型  2=短信    1=微信
     */
    private String customerServiceType;
    /**
     * 点击分享类型  4=关闭分享功能  3=点击分享并复制淘口令   1=点击分享图片和复制淘口令  2=直接分享图片
     */
    private int goodsDetailType;
    /**
     * 福利中心功能是否开启  0=隐藏（默认） 1=开启
     */
    private String welfareActivityStatus;
    /**
     * 是否开启优惠券类型的福利中心  0=关闭（默认）  1=开启
     */
    private int couponCenterType;
    /**
     * 微信绑定是否开启  0=关闭（默认）  1=开启
     */
    private int bindingWX;
    /**
     * 手机号绑定是否开启  0=关闭（默认）  1=开启
     */
    private int bindingMobile;
    /**
     * 是否在活动界面显示邀请好友列表
     */
    private int personageType;
    /**
     * 是否开启单个商品历史最高价格
     */
    private int goodsHistoricalPrice;
    /**
     * 是否开启多商品历史最高价格
     */
    private int goodsHListType;
    /**
     * 是否开启单个商品列表界面
     */
    private int goodsListType;
    /**
     * 签到+面具流展示卡片任务  状态：0 、关闭（默认） 1、开启
     */
    private int taskStyle ;
    /**
     * 是否展示可兑换优惠券列表
     */
    private int couponTaskXCXShare;
    /**
     * 安卓是否开启上传   1、开启  0、关闭
     */
    private int androidOnOff;
    /**
     * 审核模式  1=开启  0=关闭（默认）
     */
    private int examine;
    /**
     * 服务碎片是否至上
     */
    private int localLifeSlideshow;
    /**
     * Exposed through getLocalLifeCapsule and setLocalLifeCapsule; it has no note, so its codes
     * are not defined here.
     */
    private int localLifeCapsule;
    /**
     * 网易云信的ID
     */
    private String neteaseAppid;
    /**
     * 溢出弹框类型
     */
    private int popUpType;
    /**
     * 图标设置
     */
    private int appIcon;
    /**
     * 热更新的状态
     */
    private int hotUpdateShow;
    /**
     * 上传apk页面状态
     */
    private int downloadShow;
    /**
     * 跳转到微信小程序的原始ID
     */
    private String wxMiniOriginId;

    /*************************商品详情通用设置***********************************/
    // 自购返按钮文案
    public String getGoodsDetailBuyText() {
        // BaseInfo.getInstance() is looked up twice, once for the null check and once for the
        // read, so the read uses whatever entity the singleton holds at that moment.
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailBuyText();
        }else{
            // Used only when no renovation entity is loaded; the same fallback pattern repeats in
            // every goods-detail text getter below, each with its own default.
            return "自购返";
        }

    }

    // 领券按钮文案
    public String getGoodsDetailCouponBottonText() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailCouponBottonText();
        }else{
            return "立即领券";
        }

    }

    // 使用跳转
    public String getGoodsDetailCouponSkipText() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailCouponSkipText();
        }else{
            // Here, and in the money-type and position getters, the fallback is an empty string
            // rather than null, so callers that reach the fallback path can use the result without
            // a null check.
            return "";
        }

    }

    // 体验卷标题
    public String getGoodsDetailCouponText() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailCouponText();
        }else{
            return "领补贴券在下单可多赚0.5-28元";
        }

    }

    //  分享
    public String getGoodsDetailShareText() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailShareText();
        }else{
            return "分享赚";
        }

    }


    // # 1-显示:余额（卖家实得）、积分（买家支出）
    // # 2-显示:余额（买家支出）、积分（在下单可领价值￥X.xx积分）
    // # 3-显示:余额（卖家实得）、积分（一抵￥X.xx）
    public String getGoodsDetailShowMoneyType() {
        // Returns the type code as a String, so callers compare it against "1", "2" or "3" from
        // the list above rather than against ints; with no renovation entity, the empty string
        // matches none of them.
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailShowMoneyType();
        }else{
            return "";
        }

    }

    // # 位置 1-4 : 1=自购 2=返 3=体验卷标题 4=体验类按钮

    public String getGoodsDetailPosition1() {
        // Positions 1 to 4 each get their own getter, and all four return the empty string as one
        // group when the renovation entity is missing.
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailPosition1();
        }else{
            return "";
        }

    }

    /**
     * Same delegation as getGoodsDetailPosition1, reading the second slot.
     */
    public String getGoodsDetailPosition2() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailPosition2();
        }else{
            return "";
        }

    }

    /**
     * Same delegation, reading the third slot.
     */
    public String getGoodsDetailPosition3() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailPosition3();
        }else{
            return "";
        }

    }

    /**
     * Same delegation, reading the fourth slot; no fifth position exists.
     */
    public String getGoodsDetailPosition4() {
        if(BaseInfo.getInstance().getGoodsRenovationEntity() != null){
            return BaseInfo.getInstance().getGoodsRenovationEntity().getGoodsDetailPosition4();
        }else{
            return "";
        }

    }



    /**
     * 体验会员领优惠券是否开启
     */
    public boolean getCouponStateOpen() {
        // Turns the string switch into a boolean, starting from false so that every value other
        // than the exact text "1" counts as off.
        boolean goodsCouponUserOnOffBoolean = false;
        // Calling equals on the literal keeps a null switch from throwing and yields false; values
        // such as "0", " 1" or "true" also give false because the match is exact.
        if("1".equals(goodsCouponUserOnOff)){
            goodsCouponUserOnOffBoolean = true;
        }
        return goodsCouponUserOnOffBoolean;
    }

    public int getAppIcon() {
        return appIcon;
    }

    /**
     * Request parameters for a configuration lookup, built on RequestParams. The fields are public
     * and also have getters and setters, so callers may use either style.
     */
    public static class param extends RequestParams {
        /**
         * None of the four fields is given a default, so any one left unset stays null.
         */
        public String paraName;

        public String facilityID;

        public String sourceType;

        public String versionNo;

        public String getFacilityID() {
            return facilityID;
        }

        public String getParaName() {
            return paraName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setFacilityID(String facilityID) {
            this.facilityID = facilityID;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }
    }

    /**
     * The accessors below only return or assign their fields, with no conversion or checking, so
     * any int or string the source supplies is kept exactly as given.
     */
    public String getANDROID() {
        return ANDROID;
    }

    public int getAndroidOnOff() {
        return androidOnOff;
    }

    public int getExamine() {
        return examine;
    }

    public int getBindingMobile() {
        return bindingMobile;
    }

    public int getBindingWX() {
        return bindingWX;
    }

    public String getCopyrightCompany() {
        return copyrightCompany;
    }

    public String getCopyrigth() {
        return copyrigth;
    }

    public String getCount() {
        return count;
    }

    public int getCouponCenterType() {
        return couponCenterType;
    }

    public int getCouponTaskXCXShare() {
        return couponTaskXCXShare;
    }

    /**
     * Despite the "Cus" prefix in its name, this getter returns the neteaseAppid field, and
     * nothing in this class assigns that field.
     */
    public String getCusNeteaseAppid() {
        return neteaseAppid;
    }

    public String getCustomerServiceType() {
        return customerServiceType;
    }

    public int getDownloadShow() {
        return downloadShow;
    }

    public int getELMWM() {
        return ELMWM;
    }

    public String getElmOnOff() {
        return elmOnOff;
    }

    public String getExtractType() {
        return extractType;
    }

    public int getGoodsDetailType() {
        return goodsDetailType;
    }

    public String getGoodsDetailsOnOff() {
        return goodsDetailsOnOff;
    }

    public int getGoodsHListType() {
        return goodsHListType;
    }

    public int getGoodsHistoricalPrice() {
        return goodsHistoricalPrice;
    }

    public int getGoodsListType() {
        return goodsListType;
    }

    public String getH5() {
        return H5;
    }

    public int getHotUpdateShow() {
        return hotUpdateShow;
    }

    public int getINVITATION_CODE() {
        return INVITATION_CODE;
    }

    public String getIOS() {
        return IOS;
    }

    public String getLAYOUT() {
        return LAYOUT;
    }

    public int getLOGIN_CAPTCHA() {
        return LOGIN_CAPTCHA;
    }

    public int getLocalLifeCapsule() {
        return localLifeCapsule;
    }

    public int getLocalLifeSlideshow() {
        return localLifeSlideshow;
    }

    public int getLogonUserMessage() {
        return logonUserMessage;
    }

    public int getMTWM() {
        return MTWM;
    }

    public String getPayment() {
        return payment;
    }

    public int getPersonageType() {
        return personageType;
    }

    public int getPopUpType() {
        return popUpType;
    }

    public String getQINIUYUN() {
        return QINIUYUN;
    }

    public int getRegisterBindingMobile() {
        return registerBindingMobile;
    }

    public String getSecond() {
        return second;
    }

    /**
     * Returns the raw int; by the field's note, 0 means closed and 1 means open, but any other int
     * is passed through unchanged.
     */
    public int getTaskStyle() {

        return taskStyle;
    }

    public String getTrottingHorseLampOne() {
        return trottingHorseLampOne;
    }

    public String getTrottingHorseLampTwo() {
        return trottingHorseLampTwo;
    }

    public String getWelfareActivityStatus() {
        return welfareActivityStatus;
    }

    public String getWxMiniOriginId() {
        return wxMiniOriginId;
    }

    public void setANDROID(String ANDROID) {
        this.ANDROID = ANDROID;
    }

    public void setAndroidOnOff(int androidOnOff) {
        this.androidOnOff = androidOnOff;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public void setBindingMobile(int bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public void setBindingWX(int bindingWX) {
        this.bindingWX = bindingWX;
    }

    /**
     * Overwrites the "50" default; passing null makes getCount return null from then on.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setCouponTaskXCXShare(int couponTaskXCXShare) {
        this.couponTaskXCXShare = couponTaskXCXShare;
    }

    public void setCustomerServiceType(String customerServiceType) {
        this.customerServiceType = customerServiceType;
    }

    public void setDownloadShow(int downloadShow) {
        this.downloadShow = downloadShow;
    }

    public void setELMWM(int ELMWM) {
        this.ELMWM = ELMWM;
    }

    public void setExtractType(String extractType) {
        this.extractType = extractType;
    }

    public void setGoodsDetailType(int goodsDetailType) {
        this.goodsDetailType = goodsDetailType;
    }

    public void setGoodsHListType(int goodsHListType) {
        this.goodsHListType = goodsHListType;
    }

    public void setGoodsHistoricalPrice(int goodsHistoricalPrice) {
        this.goodsHistoricalPrice = goodsHistoricalPrice;
    }

    public void setGoodsListType(int goodsListType) {
        this.goodsListType = goodsListType;
    }

    /**
     * The parameter is the lower-case h5 while the field is upper-case H5, so the assignment needs
     * no "this." prefix.
     */
    public void setH5(String h5) {
        H5 = h5;
    }

    public void setHotUpdateShow(int hotUpdateShow) {
        this.hotUpdateShow = hotUpdateShow;
    }

    public void setINVITATION_CODE(int INVITATION_CODE) {
        this.INVITATION_CODE = INVITATION_CODE;
    }

    public void setIOS(String IOS) {
        this.IOS = IOS;
    }

    public void setLAYOUT(String LAYOUT) {
        this.LAYOUT = LAYOUT;
    }

    public void setLOGIN_CAPTCHA(int LOGIN_CAPTCHA) {
        this.LOGIN_CAPTCHA = LOGIN_CAPTCHA;
    }

    public void setLocalLifeCapsule(int localLifeCapsule) {
        this.localLifeCapsule = localLifeCapsule;
    }

    public void setLocalLifeSlideshow(int localLifeSlideshow) {
        this.localLifeSlideshow = localLifeSlideshow;
    }

    public void setLogonUserMessage(int logonUserMessage) {
        this.logonUserMessage = logonUserMessage;
    }

    public void setMTWM(int MTWM) {
        this.MTWM = MTWM;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPersonageType(int personageType) {
        this.personageType = personageType;
    }

    public void setPopUpType(int popUpType) {
        this.popUpType = popUpType;
    }

    public void setQINIUYUN(String QINIUYUN) {
        this.QINIUYUN = QINIUYUN;
    }

    public void setRegisterBindingMobile(int registerBindingMobile) {
        this.registerBindingMobile = registerBindingMobile;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setTaskStyle(int taskStyle) {
        this.taskStyle = taskStyle;
    }

    public void setTrottingHorseLampOne(String trottingHorseLampOne) {
        this.trottingHorseLampOne = trottingHorseLampOne;
    }

    public void setTrottingHorseLampTwo(String trottingHorseLampTwo) {
        this.trottingHorseLampTwo = trottingHorseLampTwo;
    }

    public void setWelfareActivityStatus(String welfareActivityStatus) {
        this.welfareActivityStatus = welfareActivityStatus;
    }

    /**
     * No getter or setter here touches the BaseInfo singleton; only the goods-detail text getters
     * above read it.
     */
    public void setWxMiniOriginId(String wxMiniOriginId) {
        this.wxMiniOriginId = wxMiniOriginId;
    }
}

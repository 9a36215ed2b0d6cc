/*
 * Holds a payment order as plain String fields with getters and setters. No signing, checking or
 * formatting happens here, so each value is returned exactly as it was set.
 */
package com.frame.core.entity;

/**
 * A payment order as the server signs it: WeChat pay fields (appid ... sign) or the Alipay order (aliPay).
 */
public class PayPmsEntity implements java.io.Serializable {

    private String aliPay;
    private String appid;
    private String noncestr;
    /**
     * A field cannot be called package because that is a reserved word in Java. It is therefore
     * named packages, and getPackage returns the same value under the expected name.
     */
    private String packages;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * timestamp is a String, not a number, so it is handed on as the exact text it was given.
     */
    private String timestamp;

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /** The WeChat "package" field (same value as packages). */
    public String getPackage() {
        return packages;
    }
}

/*
 * Holds one location result as plain mutable state: three place names, a latitude and longitude
 * pair and a remind text. Each value is read and written through its own getter and setter, with
 * no checks or conversions.
 */
package com.frame.common.entity;

/**
 * A location fix: province, city, district and coordinates; remind says why there is none.
 */
public class NimLocation {

    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * Latitude and longitude are primitive doubles, so a fix whose coordinates were never set
     * reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String remind;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}

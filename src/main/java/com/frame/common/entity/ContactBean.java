package com.frame.common.entity;

import java.io.Serializable;

/**
 * A city of the local-life pages (ChooseCityContract.View.getCityData), as the server sends it: its name, the name
 * shown, and where it lies.
 */
public class ContactBean implements Serializable {
    private String cityName;
    private String disCityName;
    private String lat;
    private String lng;

    public String getCityName() {
        return cityName;
    }

    public String getDisCityName() {
        return disCityName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

package com.frame.core.entity;

/**
 * The platform's cut of one platform's commission (precent, per 10000).
 */
public class RoteEntity {

    private String type;
    private int precent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPrecent() {
        return precent;
    }

    public void setPrecent(int precent) {
        this.precent = precent;
    }

    /** Request body of the rate list. */
    public static class param extends RequestParams {
    }
}

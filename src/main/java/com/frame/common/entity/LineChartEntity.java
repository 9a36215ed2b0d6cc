/*
 * Holds one chart point as float coordinates plus an int current and two text values, with no link
 * enforced among them.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * LineChartEntity, as the server sends it (or as a request body).
 */
public class LineChartEntity implements Serializable {
    private float x;
    private float y;
    private int current;
    private String xValues;
    private String yValues;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Bean introspection keeps "XValues" as the property name because its first two letters are
     * capitals, while field-based mapping uses xValues, so the two keys differ.
     */
    public String getXValues() {
        return xValues;
    }

    public void setXValues(String xValues) {
        this.xValues = xValues;
    }

    public String getYValues() {
        return yValues;
    }

    public void setYValues(String yValues) {
        this.yValues = yValues;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}

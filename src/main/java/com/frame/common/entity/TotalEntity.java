package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list as the server sends it.
 */
public class TotalEntity<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list as the server sends it.
 */
public class TotalEntity<T> implements Serializable {

    private List<T> list;
    /** Some lists come under this name instead. */
    private List<T> lists;
    /** And some (the JD goods pages) under this one. */
    private List<T> data;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getLists() {
        return lists;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

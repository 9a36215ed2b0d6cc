/*
 * Wraps a list of RedpacEntity objects; the list stays null until set.
 */
package com.app.mine.entity;

import com.frame.common.entity.RedpacEntity;

import java.util.List;

public class RedpacListEntity {
    private List<RedpacEntity> list;

    public List<RedpacEntity> getList() {
        return list;
    }

    public void setList(List<RedpacEntity> list) {
        this.list = list;
    }
}

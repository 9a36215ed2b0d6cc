/*
 * Holds no state of its own and only scopes the nested param class, a request body carrying an ids
 * string and two paging numbers; every field starts as null or zero until a setter fills it.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * CollectEntity, as the server sends it (or as a request body).
 */
public class CollectEntity implements Serializable {

    /**
     * Inherits whatever RequestParams declares and adds ids, pageIndex and pageSize, each read and
     * written directly with no checks.
     */
    public static class param extends RequestParams implements Serializable {
        private String ids;
        /**
         * pageIndex and pageSize are plain ints with no range check, so a page that was never set
         * reads as 0.
         */
        private int pageIndex;
        private int pageSize;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}

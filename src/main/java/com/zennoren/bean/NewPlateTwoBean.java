/*
 * Under data, a list of apply types with id, name, hasNext and pageNo, all read-only strings. Both
 * flags are text, so hasNext is tested by string comparison, not as a number.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * Apply types of a car type (getApplyTypeList). hasNext "1" leads to the applicant types.
 */
public class NewPlateTwoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String hasNext;
        /**
         * Like the applicant types' pageNo, it names a page config.
         */
        private String pageNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHasNext() {
            return hasNext;
        }

        public String getPageNo() {
            return pageNo;
        }
    }
}

/*
 * Under data, a list of applicant types with an id, a name and a pageNo, all read-only strings;
 * pageNo names the page config that goes with the type.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * Applicant types of an apply type (getProposerTypeList).
 */
public class NewPlateThreeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String pageNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPageNo() {
            return pageNo;
        }
    }
}

package com.zennoren.bean;

/**
 * Answer of URL_APPROVAL_INFO: the list row's fields plus the two other drivers.
 */
public class ApprovalDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends ApprovalListBean.DataBean.ListBean {
        private String driverName1;
        private String driverName2;

        public String getDriverName1() {
            return driverName1;
        }

        public String getDriverName2() {
            return driverName2;
        }
    }
}

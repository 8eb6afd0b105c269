/*
 * Gson model of the approval list answer: data holds the list of ListBean rows. Gson leaves any
 * field absent from the JSON as null, so data or list may be null when the answer lacks them.
 * Every value, dates and flags included, is kept as a string, and any parsing or comparison is up
 * to the caller. ApprovalDetailBean.DataBean extends ListBean, so fields added here also appear in
 * the detail answer.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * Answer of URL_APPROVAL_LIST: one page of approvals under data.list.
 */
public class ApprovalListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One approval row; also the base of the detail model, which adds the two other drivers.
         */
        public static class ListBean {
            private String id;
            private String approvalNo;
            private String mainDriverName;
            private String hkLicence;
            private String amLicence;
            private String localLicence;
            private String passPort;
            /**
             * The validity period's start and end are raw strings, not parsed dates.
             */
            private String expiryStartDate;
            private String expiryEndDate;
            private String firmName;
            private String innerUnit;
            /** "0".."2" in force, "3" expired */
            private String isValid;
            /** "0" under review, "1" valid, "2" review failed */
            private String state;

            public String getId() {
                return id;
            }

            public String getApprovalNo() {
                return approvalNo;
            }

            public String getMainDriverName() {
                return mainDriverName;
            }

            public String getHkLicence() {
                return hkLicence;
            }

            public String getAmLicence() {
                return amLicence;
            }

            public String getLocalLicence() {
                return localLicence;
            }

            public String getPassPort() {
                return passPort;
            }

            public String getExpiryStartDate() {
                return expiryStartDate;
            }

            public String getExpiryEndDate() {
                return expiryEndDate;
            }

            public String getFirmName() {
                return firmName;
            }

            public String getInnerUnit() {
                return innerUnit;
            }

            public String getIsValid() {
                return isValid;
            }

            public String getState() {
                return state;
            }
        }
    }
}

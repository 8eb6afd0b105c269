/*
 * Gson model of one page of business rows under data.list; the rows carry a subset of the detail
 * fields, orderNo, applyTime, businessNo and processState, plus businessName and id. All values
 * are strings, and Gson leaves absent ones null.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * One page of the business list: data.list.
 */
public class BusinessListBean {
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
         * One list row; its fields are read through getters only.
         */
        public static class ListBean {
            private String id;
            private String orderNo;
            private String applyTime;
            private String businessNo;
            private String processState;
            private String businessName;

            public String getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public String getBusinessNo() {
                return businessNo;
            }

            public String getProcessState() {
                return processState;
            }

            public String getBusinessName() {
                return businessName;
            }
        }
    }
}

package com.zennoren.bean;

import java.util.List;

/**
 * The steps of one order, in the order the server gives them.
 */
public class ProgressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String processState;
        private String processRemark;
        private String createTime;

        public String getProcessState() {
            return processState;
        }

        public String getProcessRemark() {
            return processRemark;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

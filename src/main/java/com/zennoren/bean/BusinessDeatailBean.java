/*
 * Gson model of one business detail answer: data carries the order, the applicant, the processing
 * state and the agent's contact fields. Every value is kept as a string, so numbers such as pageNo
 * and times such as applyTime arrive as text, and any parsing is the caller's. Gson leaves absent
 * fields null, and the class offers getters only.
 */
package com.zennoren.bean;

/**
 * One business record with its agent, as the detail screen shows it.
 */
public class BusinessDeatailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Flat record with no nesting, so the agent fields sit beside the business fields.
     */
    public static class DataBean {
        private String updateState;
        private String orderNo;
        private String pageNo;
        private String ywlxTypeId;
        private String agentName;
        private String agentPic;
        private String agentRole;
        private String agentPhone;
        private String agentChatTools;
        private String state;
        /**
         * processState and processRemark are read as two separate strings; nothing here links
         * them.
         */
        private String processState;
        private String processRemark;
        private String applyTime;
        private String busId;
        private String carPlace;
        private String applyType;
        private String proposer;
        private String businessNo;

        public String getUpdateState() {
            return updateState;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getYwlxTypeId() {
            return ywlxTypeId;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getAgentPic() {
            return agentPic;
        }

        public String getAgentRole() {
            return agentRole;
        }

        public String getAgentPhone() {
            return agentPhone;
        }

        public String getAgentChatTools() {
            return agentChatTools;
        }

        public String getState() {
            return state;
        }

        public String getProcessState() {
            return processState;
        }

        public String getProcessRemark() {
            return processRemark;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getBusId() {
            return busId;
        }

        public String getCarPlace() {
            return carPlace;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getProposer() {
            return proposer;
        }

        public String getBusinessNo() {
            return businessNo;
        }
    }
}

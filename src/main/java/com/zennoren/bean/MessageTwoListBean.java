/*
 * Under data, a list of message rows, each with its content, creation time, message type and
 * request number, kept as strings as received. Only getters exist, so app code reads rows but does
 * not build them, and a list that nothing sets stays null.
 */
package com.zennoren.bean;

import java.util.List;

public class MessageTwoListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String content;
            private String createTime;
            private String msgType;
            private String requestNo;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getRequestNo() {
                return requestNo;
            }
        }
    }
}

/*
 * Declares one message row with its time and type strings; the outer class holds no fields of its
 * own.
 */
package com.zennoren.bean;

public class MessageOneListBean {
    public static class DataBean {
        private String time;
        private String type;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }
}

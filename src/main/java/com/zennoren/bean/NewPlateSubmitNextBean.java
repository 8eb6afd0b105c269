package com.zennoren.bean;

/**
 * Answer of quota/next: the order the page was saved into.
 */
public class NewPlateSubmitNextBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}

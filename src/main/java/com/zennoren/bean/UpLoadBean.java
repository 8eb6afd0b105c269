/*
 * Under data, the url of the uploaded object, held in ossobj_url as a read-only string.
 */
package com.zennoren.bean;

public class UpLoadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ossobj_url;

        public String getOssobj_url() {
            return ossobj_url;
        }
    }
}

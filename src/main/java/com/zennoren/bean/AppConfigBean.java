/*
 * Gson model of a config answer: data is a list of key/value string pairs, read through getters
 * only.
 */
package com.zennoren.bean;

import java.util.List;

public class AppConfigBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String configKey;
        private String configVal;

        public String getConfigKey() {
            return configKey;
        }

        public String getConfigVal() {
            return configVal;
        }
    }
}

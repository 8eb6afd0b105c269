package com.zennoren.bean;

/**
 * The answer of getVersion: the newest version's name under data.
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}

/*
 * Carries the login answer's token under data, readable only through getters.
 */
package com.zennoren.bean;

public class LoginSuccessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}

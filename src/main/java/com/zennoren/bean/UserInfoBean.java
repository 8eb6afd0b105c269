/*
 * Nests the profile under data: nickname, phone, email and head picture, all read-only strings.
 * data and each field stay null when nothing sets them, so callers check before showing them.
 */
package com.zennoren.bean;

/**
 * 用户信息: the profile of the logged-in user.
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String phone;
        private String email;
        private String headPic;

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}

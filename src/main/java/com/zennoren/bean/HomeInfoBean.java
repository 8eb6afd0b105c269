/*
 * Models the home page answer: data holds three lists, business items with an image and a state,
 * news items with a time and a link, and notices with just an id and a name. The outer class and
 * DataBean have getters only, so data and the lists come from parsing the answer. The row classes
 * also have setters, so rows can be built or edited in code.
 */
package com.zennoren.bean;

import java.util.List;

public class HomeInfoBean {
    /**
     * Left null when nothing sets it, so read getData before touching any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each of the three lists can be null when nothing sets it, which is not the same as an
         * empty list; check both before showing a section.
         */
        private List<BusinessBean> business;
        private List<NewsBean> news;
        private List<NoticeBean> notice;

        public List<BusinessBean> getBusiness() {
            return business;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class BusinessBean {
            private String id;
            private String name;
            private String img;
            /**
             * Kept as the raw string from the answer; nothing here parses or checks it.
             */
            private String state;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

        public static class NewsBean {
            private String id;
            private String name;
            private String img;
            /**
             * A display string, not a date object, so any sorting or formatting is left to the
             * caller.
             */
            private String time;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class NoticeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

/*
 * Under data, a list of news rows with name, image, time and url: the same fields as the home
 * page's news rows but without an id. Every field is a read-only string, and a list that nothing
 * sets stays null.
 */
package com.zennoren.bean;

import java.util.List;

public class NewsListBean {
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
            private String name;
            private String img;
            private String time;
            private String url;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

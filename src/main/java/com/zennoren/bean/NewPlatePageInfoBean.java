/*
 * Nests the page settings under data: applyType as a string and four option lists (ID types,
 * currencies, ports and pass types), each row an id and a name, with pass types adding dataFlag.
 * Card and port rows are read-only, while currency and pass rows also have setters, so code can
 * make or edit them.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * Page config (config/pageInfo) of one pageNo: apply type, ID types, currencies, ports, pass types.
 */
public class NewPlatePageInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, exactly as the answer gives it.
         */
        private String applyType;
        /**
         * Any of these lists stays null when nothing sets it, so check it before filling a
         * drop-down.
         */
        private List<CardTypeListBean> cardTypeList;
        private List<CurrencyTypeListBean> currencyTypeList;
        private List<PortTypeListBean> portTypeList;
        private List<PassTypeListBean> passTypeList;

        public String getApplyType() {
            return applyType;
        }

        public List<CardTypeListBean> getCardTypeList() {
            return cardTypeList;
        }

        public List<CurrencyTypeListBean> getCurrencyTypeList() {
            return currencyTypeList;
        }

        public List<PortTypeListBean> getPortTypeList() {
            return portTypeList;
        }

        public List<PassTypeListBean> getPassTypeList() {
            return passTypeList;
        }

        public static class CardTypeListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CurrencyTypeListBean {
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

        /** Compared by identity: the picked ports are these very objects. */
        public static class PortTypeListBean {
            /**
             * No equals or hashCode is defined, so lists and sets compare these rows by reference,
             * which the identity rule above relies on.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class PassTypeListBean {
            private String id;
            private String name;
            /**
             * Kept as the raw string; nothing in this class reads or checks it.
             */
            private String dataFlag;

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

            public String getDataFlag() {
                return dataFlag;
            }

            public void setDataFlag(String dataFlag) {
                this.dataFlag = dataFlag;
            }
        }
    }
}

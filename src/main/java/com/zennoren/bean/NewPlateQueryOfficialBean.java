/*
 * Nests one saved order under data as flat string fields: the applicant's identity and contact,
 * the company's registration, money and pictures, one car, up to three drivers and the port list.
 * Only getters exist, so app code reads the order and never builds it. Drivers are told apart by
 * suffix (none, 1 and 2), and only the first carries a pass type id; the other two keep just the
 * pass type name.
 */
package com.zennoren.bean;

import java.util.List;

/**
 * A saved order (quota/info): the applicant, company and car pages' fields, and the ports with
 * dataFlag "1" for the chosen ones. Empty values come as "", never null.
 */
public class NewPlateQueryOfficialBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cardNo;
        private String regCertificate;
        /**
         * Amounts stay strings; a caller that needs numbers parses them itself and must handle
         * empty text, which number parsing rejects.
         */
        private String regAmount;
        private String lastTax;
        private String contactName;
        private String contactTel;
        private String contactAddress;
        /**
         * Currency comes as both name and id, so it can be matched by id against the page config's
         * currency rows; the ID type comes by name only.
         */
        private String currencyTypeName;
        private String currencyTypeId;
        private String cardTypeName;
        private String name;
        private String enName;
        private String investor;
        private String enInvestor;
        private String changeState;
        /**
         * The three picture fields are plain strings; nothing here splits or checks them.
         */
        private String noticePics;
        private String receiptPics;
        private String licensePic;
        private String companyName;
        private String companyCode;
        private String companyAddress;
        /**
         * One car per order: its plate number and engine number.
         */
        private String carNo;
        private String engineNo;
        private String driverName;
        private String drivingLicence;
        private String fileNumber;
        /**
         * Only this first driver's pass type has an id, so the later drivers' pass types can be
         * matched by name alone.
         */
        private String passTypeId;
        private String passTypeName;
        private String passNo;
        /**
         * Second driver: the same fields as the first with suffix 1, minus the pass type id.
         */
        private String driverName1;
        private String drivingLicence1;
        private String fileNumber1;
        private String passTypeName1;
        private String passNo1;
        /**
         * Third driver, suffix 2, laid out like the second.
         */
        private String driverName2;
        private String drivingLicence2;
        private String fileNumber2;
        private String passTypeName2;
        private String passNo2;
        /**
         * Each row here carries only dataFlag, with no id or name of its own.
         */
        private List<PortListBean> portList;

        public String getCardNo() {
            return cardNo;
        }

        public String getRegCertificate() {
            return regCertificate;
        }

        public String getRegAmount() {
            return regAmount;
        }

        public String getLastTax() {
            return lastTax;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public String getCurrencyTypeName() {
            return currencyTypeName;
        }

        public String getCurrencyTypeId() {
            return currencyTypeId;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public String getName() {
            return name;
        }

        public String getEnName() {
            return enName;
        }

        public String getInvestor() {
            return investor;
        }

        public String getEnInvestor() {
            return enInvestor;
        }

        public String getChangeState() {
            return changeState;
        }

        public String getNoticePics() {
            return noticePics;
        }

        public String getReceiptPics() {
            return receiptPics;
        }

        public String getLicensePic() {
            return licensePic;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDrivingLicence() {
            return drivingLicence;
        }

        public String getFileNumber() {
            return fileNumber;
        }

        public String getPassTypeId() {
            return passTypeId;
        }

        public String getPassTypeName() {
            return passTypeName;
        }

        public String getPassNo() {
            return passNo;
        }

        public String getDriverName1() {
            return driverName1;
        }

        public String getDrivingLicence1() {
            return drivingLicence1;
        }

        public String getFileNumber1() {
            return fileNumber1;
        }

        public String getPassTypeName1() {
            return passTypeName1;
        }

        public String getPassNo1() {
            return passNo1;
        }

        public String getDriverName2() {
            return driverName2;
        }

        public String getDrivingLicence2() {
            return drivingLicence2;
        }

        public String getFileNumber2() {
            return fileNumber2;
        }

        public String getPassTypeName2() {
            return passTypeName2;
        }

        public String getPassNo2() {
            return passNo2;
        }

        public List<PortListBean> getPortList() {
            return portList;
        }

        public static class PortListBean {
            private String dataFlag;

            public String getDataFlag() {
                return dataFlag;
            }
        }
    }
}

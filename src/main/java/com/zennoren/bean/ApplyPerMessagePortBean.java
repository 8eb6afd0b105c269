/*
 * Mutable row filled through setters; name and dataFlag can be read back, while id is stored but
 * has no getter.
 */
package com.zennoren.bean;

/**
 * Port grid row of the applicant page; dataFlag "1" checks it.
 */
public class ApplyPerMessagePortBean {
    private String id;
    private String name;
    private String dataFlag;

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

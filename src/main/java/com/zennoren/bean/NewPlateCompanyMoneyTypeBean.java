/*
 * Pairs a currency's id with the name the drop-down shows; only the name can be read back.
 */
package com.zennoren.bean;

/**
 * Currency row of the currency drop-down.
 */
public class NewPlateCompanyMoneyTypeBean {
    private String id;
    private String name;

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

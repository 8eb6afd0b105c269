/*
 * Pairs an ID type's id with the name the drop-down shows; only the name has a getter.
 */
package com.zennoren.bean;

/**
 * ID-type row of the ID-type drop-down.
 */
public class NewPlateCompanyPapersNameBean {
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

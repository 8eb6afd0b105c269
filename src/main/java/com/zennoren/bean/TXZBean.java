/*
 * A plain id and name pair with full setters, so rows can be built by hand as well as parsed.
 */
package com.zennoren.bean;

/**
 * Pass type row of the pass-type drop-downs.
 */
public class TXZBean {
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

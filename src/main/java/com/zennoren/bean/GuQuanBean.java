/*
 * Mutable yes/no choice filled through setters; id is stored but only name can be read back.
 */
package com.zennoren.bean;

/**
 * Equity yes/no choice.
 */
public class GuQuanBean {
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

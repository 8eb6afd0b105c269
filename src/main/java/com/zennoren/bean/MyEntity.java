/*
 * Adds a title string and a boolean flag to the dialog library's Entity.
 */
package com.zennoren.bean;

import com.zx.dialoglib.Entity;

public class MyEntity extends Entity{
    public String title;
    public boolean isOK;
}

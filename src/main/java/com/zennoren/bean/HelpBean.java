package com.zennoren.bean;

import android.graphics.Bitmap;

/**
 * One entry of a help dialog: a caption and its picture.
 */
public class HelpBean {
    private String name;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

/*
 * Holds a name and a code, which have getters but no setters, and a Bitmap that is assigned at
 * runtime.
 */
package com.vellelor.app.model;

import android.graphics.Bitmap;

/**
 * 表情
 */
public class Face {

    private String name;
    private String code;
    /**
     * transient keeps the bitmap out of Java serialization.
     */
    private transient Bitmap bitmap;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

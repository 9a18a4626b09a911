// Stand-in for PictureSelector 2.x's LocalMedia (not served by any registry here): one picked
// image, held as the absolute path of the app's own copy of it.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

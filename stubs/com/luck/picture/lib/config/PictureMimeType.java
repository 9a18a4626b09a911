// Stand-in for PictureSelector 2.x's PictureMimeType (not served by any registry here): only the
// media-type choice this app makes (images).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}

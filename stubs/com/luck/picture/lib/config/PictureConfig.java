// Stand-in for PictureSelector 2.x's PictureConfig (not served by any registry here): the constants
// this app uses, as compile-time literals (CHOOSE_REQUEST is a switch case label in the callers).
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}

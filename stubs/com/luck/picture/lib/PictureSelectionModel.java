// Stand-in for PictureSelector 2.x's PictureSelectionModel (not served by any registry here): the
// builder chain this app calls. forResult opens the system image picker; the settings that
// PictureSelector.obtainMultipleResult needs are kept, the others (UI, compression) are ignored.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike PictureSelector 2.x, which opens its own gallery activity, forResult here hands the
 * request to the system content picker. The limit, the GIF flag, the save path and the earlier
 * selection are kept in PictureSelector's static fields. minSelectNum, selectionMode, crop,
 * compression and the other UI options are ignored, so picked images are copied as they are, never
 * cropped or compressed.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 9;
    private boolean gif = true;
    private String savePath;
    private List<LocalMedia> selection;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        this.gif = enable;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.savePath = path;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        this.selection = list;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    /** Starts the system picker; the reply reaches the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        PictureSelector.appContext = activity.getApplicationContext();
        File dir = savePath != null ? new File(savePath) : activity.getExternalFilesDir("image");
        PictureSelector.saveDir = dir != null ? dir : new File(activity.getFilesDir(), "image");
        PictureSelector.maxSelectNum = maxSelectNum;
        PictureSelector.gif = gif;
        PictureSelector.selection = selection == null ? null : new ArrayList<>(selection);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

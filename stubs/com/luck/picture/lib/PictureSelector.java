// Stand-in for PictureSelector 2.x's PictureSelector (not served by any registry here): opens the
// system image picker (see PictureSelectionModel) and, in obtainMultipleResult, copies the picked
// images into the app's save folder and returns them as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The last request made by forResult; obtainMultipleResult(Intent) has no other way to know it.
    static Context appContext;
    static File saveDir;
    static int maxSelectNum;
    static boolean gif;
    static List<LocalMedia> selection;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered, whatever the type. */
    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is ignored here: PictureSelector offers video or audio for those types, but
        // this stub offers only images.
        return new PictureSelectionModel(activity);
    }

    /**
     * The images of a RESULT_OK picker reply, each copied into the save folder. With more than one
     * allowed, the earlier selection comes first (it stands for the pre-checked items); the list
     * never holds more than maxSelectNum. Never null.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector reads this list from the reply's extras, whereas this stub copies the
        // picked images instead.
        List<LocalMedia> result = new ArrayList<>();
        if (maxSelectNum > 1 && selection != null) {
            for (LocalMedia media : selection) {
                if (result.size() < maxSelectNum) {
                    result.add(media);
                }
            }
        }
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = appContext.getContentResolver();
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            String type = resolver.getType(uri);
            if (!gif && "image/gif".equals(type)) {
                continue;
            }
            File copy = copy(resolver, uri, type);
            if (copy != null) {
                result.add(new LocalMedia(copy.getAbsolutePath()));
            }
        }
        return result;
    }

    private static File copy(ContentResolver resolver, Uri uri, String type) {
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        try {
            saveDir.mkdirs();
            File out = File.createTempFile("IMG_", "." + (ext == null ? "jpg" : ext), saveDir);
            try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                return out;
            } catch (IOException | SecurityException e) {
                out.delete();
                throw e;
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}

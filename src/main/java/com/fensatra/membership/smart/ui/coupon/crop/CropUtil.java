package com.fensatra.membership.smart.ui.coupon.crop;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Finds the file behind an image Uri and reads its EXIF rotation.
 */
public class CropUtil {

    /**
     * Folder of the images the app writes for the camera and the crop (set by the photo screen);
     * a content Uri of the app's own file provider names a file in it.
     */
    public static String imagePath;

    /**
     * The EXIF rotation of the image in degrees: 0, 90, 180 or 270. 0 when unknown.
     */
    public static int getExifRotation(File imageFile) {
        if (imageFile == null) return 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The file a Uri stands for: a file Uri's path, a media Uri's data column, or, for the app's
     * own provider, the named file in imagePath. null when none is found.
     */
    public static File getFromMediaUri(ContentResolver resolver, Uri uri) {
        if (uri == null) return null;

        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index != -1) {
                        String path = cursor.getString(index);
                        if (!TextUtils.isEmpty(path)) return new File(path);
                    }
                }
            } catch (Exception e) {
                // not a media Uri: the file is looked up in imagePath below
            } finally {
                if (cursor != null) cursor.close();
            }
            if (!TextUtils.isEmpty(imagePath) && uri.getLastPathSegment() != null) {
                File file = new File(imagePath, uri.getLastPathSegment());
                if (file.exists()) return file;
            }
        }
        return null;
    }
}

/*
 * Helpers for photo files. saveBitmap writes a bitmap as a JPEG under a time-stamped name.
 * readRotation and rotate work as a pair: the first reads the EXIF angle from a file, the second
 * turns a decoded bitmap by that angle.
 */
package com.dq.itopic.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalrira.snail.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class BitmapSaver {

    /**
     * Writes the bitmap as a JPEG of the given quality into dir (null: the app's cache folder);
     * the file's absolute path, or null when it cannot be written.
     */
    public static String saveBitmap(String dir, Bitmap bitmap, int quality) {
        File folder = dir != null ? new File(dir) : AppApplication.getInstance().getCacheDir();
        // The result of mkdirs is not checked. A folder that cannot be created makes the stream
        // fail to open, which lands in the catch and gives null.
        folder.mkdirs();
        File file = new File(folder, "bitmap_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // quality uses Bitmap.compress's scale of 0 to 100; the bitmap itself is not recycled.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The clockwise rotation in degrees that the photo's EXIF orientation asks for; 0 when none or unreadable. */
    public static int readRotation(String path) {
        try {
            // A file without the tag reads as ORIENTATION_NORMAL. Mirrored and transposed
            // orientations also fall to the default and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by the given degrees (the old one is recycled). */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the resampled pixels. At 90 or 270 degrees the result swaps width
        // and height, so 400x300 becomes 300x400.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object when nothing changes, as with 0 degrees. Only
        // a new bitmap causes the old one to be recycled, and after that the caller must not use
        // the old one.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}

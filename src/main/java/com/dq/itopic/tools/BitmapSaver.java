package com.dq.itopic.tools;

import android.graphics.Bitmap;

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
        folder.mkdirs();
        File file = new File(folder, "bitmap_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

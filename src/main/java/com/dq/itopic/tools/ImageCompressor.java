/*
 * Decodes an image file into a Bitmap that fits the requested bounds, rotates it by the angle
 * BitmapSaver reads, and can write it to a file. compress first reads only the dimensions, then
 * picks the target width and height with calcTargetSize. It decodes with a power-of-two sample
 * size from calcSampleSize and scales to the exact target. For rotated photos it writes 1920x1080
 * bounds into the caller's CompressOptions, so a reused options object keeps them.
 */
package com.dq.itopic.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public Bitmap compress(Context context, CompressOptions options) {
        // With no source path there is nothing to decode, so null is returned.
        if (options.sourcePath == null ) {
            return null;
        }

        // If the photo has rotation, then limit the size of photo
        Integer rotation = BitmapSaver.readRotation(options.sourcePath);
        // Any nonzero rotation overwrites the bounds in the caller's options; they are not
        // restored afterwards.
        if (rotation != 0) {
            options.maxWidth = 1920;
            options.maxHeight = 1080;
        }

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        decodingOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(options.sourcePath, decodingOptions);

        int desWidth;
        int desHeight;
        int actualWidth = decodingOptions.outWidth;
        int actualHeight = decodingOptions.outHeight;

        // Don't compress the image if it's too long.
        if (actualHeight > actualWidth * 3) {
            // A picture more than three times taller than wide, such as 1000x4000, keeps its full
            // size, and calcSampleSize then yields 1.
            desWidth = actualWidth;
            desHeight = actualHeight;
        } else {
            // Calculate the destination width and destination height
            desWidth = calcTargetSize(options.maxWidth, options.maxHeight, actualWidth, actualHeight);
            desHeight = calcTargetSize(options.maxHeight, options.maxWidth, actualHeight, actualWidth);
        }

        decodingOptions.inJustDecodeBounds = false;
        // For 4000x3000 to 1080x810 the smaller ratio is about 3.7, so the sample size is 2 and
        // the decode yields 2000x1500.
        decodingOptions.inSampleSize = calcSampleSize(actualWidth, actualHeight, desWidth, desHeight);

        Bitmap bitmap = BitmapFactory.decodeFile(options.sourcePath, decodingOptions);

        // The file may be missing or not an image, in which case there is no bitmap and null is
        // returned.
        if(bitmap == null) {
            return null;
        }

        // Scale and rotate
        if(bitmap.getWidth() > desWidth || bitmap.getHeight() > desHeight) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        // Enlarges only when both sides fall short of the target, which can happen when
        // calcTargetSize returns more than the source size.
        if(bitmap.getWidth() < desWidth && bitmap.getHeight() < desHeight) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        // Rotation runs after scaling, so a bitmap rotated by 90 degrees ends with its target
        // width and height swapped.
        if(rotation != 0) {
            bitmap = BitmapSaver.rotate(bitmap, rotation);
        }

        // Save the image if the file is specified
        if(options.outputFile != null) {
            saveBitmap(options, bitmap);
        }

        return bitmap;
    }

    /**
     * If the file cannot be opened, the error is logged and nothing is written; compress still
     * returns the bitmap.
     */
    private void saveBitmap(CompressOptions options, Bitmap bitmap) {
        //create a file to write bitmap data
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(options.outputFile);
        } catch (FileNotFoundException e) {
            Log.e("ImageCompress", e.getMessage());
            return;
        }

        bitmap.compress(options.format, options.quality, fileOutputStream);
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the largest power of two not above the smaller source/target ratio, so the decoded
     * bitmap stays at least about the target size on both axes; a ratio below 2 gives 1.
     */
    private static int calcSampleSize(int srcWidth, int srcHeight, int desWidth, int desHeight) {
        double widthRatio = (double) srcWidth / desWidth;
        double heightRatio = (double) srcHeight / desHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float scalDenominator = 1;
        while (scalDenominator * 2 <= ratio) {
            scalDenominator *= 2;
        }
        return (int) scalDenominator;
    }

    // Calculate the destination width
    private static int calcTargetSize(int maxWidth, int maxHeight, int actualWidth, int actualHeight) {
        // Called with the axes swapped, this same method computes the target height.
        int desWidth;
        if (maxWidth == 0 && maxHeight == 0) {
            desWidth = actualWidth;
        } else if (maxWidth == 0) {
            // With only a height bound, the width follows the aspect ratio: a bound of 1000 for a
            // 2000x4000 source gives 500.
            desWidth = (int) (maxHeight / (double) actualHeight * actualWidth);
        } else if (maxHeight == 0) {
            // With only a width bound, that bound is used as is, even when it exceeds the source
            // width.
            desWidth = maxWidth;
        } else {
            desWidth = maxWidth;
            double aspectRatio = (double) actualHeight / actualWidth;
            if (desWidth * aspectRatio > maxHeight) {
                desWidth = (int) (maxHeight / aspectRatio);
            }
        }
        return desWidth;
    }

    /**
     * The defaults describe a portrait 1080x1920 box with JPEG at quality 90; a zero bound lets
     * that axis follow the other one.
     */
    public static class CompressOptions {
        public String sourcePath;
        public File outputFile;
        public int maxWidth = 1080;
        public int maxHeight = 1920;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        public int quality = 90;
    }
}

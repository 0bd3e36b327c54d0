// Stand-in for the Xiaomi SDK's SD card check (com.xiaomi.channel.commonutils.file.SDCardUtils).
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class SDCardUtils {
    /** Whether external storage is mounted and writable. */
    public static boolean isSDCardUseful() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

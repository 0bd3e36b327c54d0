// Stand-in for the Xiaomi SDK's SD card check (com.xiaomi.channel.commonutils.file.SDCardUtils,
// obfuscated as com.xiaomi.channel.commonutils.a.c).
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class SDCardUtils {
    /** Whether external storage is mounted and writable (isSDCardUseful). */
    public static boolean isSDCardUseful() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

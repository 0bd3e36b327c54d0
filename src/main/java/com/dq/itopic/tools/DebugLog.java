/*
 * Logs info messages under tag dz; debug messages are discarded.
 */
package com.dq.itopic.tools;

import android.util.Log;

public class DebugLog {
    public static void logInfo(String value) {
        Log.i("dz", value);
    }

    public static void logDebug(String value) {
        // Debug output is disabled.
    }
}

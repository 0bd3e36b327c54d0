// Stand-in for the Xiaomi push SDK's log filter (com.xiaomi.push.log.LogFilter): gathers the log
// lines of a date range into one file.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Date;

class LogFilter {
    private int maxLen;

    /** The most bytes the gathered file may hold. */
    void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    /** The file in dir that holds the logs from start to end (none are kept here, so it is empty); null when it cannot be made. */
    File filter(Context context, Date start, Date end, File dir) {
        File file = new File(dir, "log_" + start.getTime() + "_" + end.getTime() + ".txt");
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}

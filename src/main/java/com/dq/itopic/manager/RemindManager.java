/*
 * Writes the time in milliseconds at which a reminder kind was last marked read, in the "remind"
 * preferences under "read_" plus the type number. Each call overwrites the previous time.
 */
package com.dq.itopic.manager;

import android.content.Context;

/**
 * Keeps, per kind of reminder (1 comments, 2 hugs, 3 mentions), when the user last read them.
 */
public class RemindManager {
    private final ITopicApplication app;

    public RemindManager(ITopicApplication app) {
        this.app = app;
    }

    /** The reminders of this kind count as read from now on. */
    public void markRemindRead(int remindType) {
        app.getSharedPreferences("remind", Context.MODE_PRIVATE).edit()
                .putLong("read_" + remindType, System.currentTimeMillis()).apply();
    }
}

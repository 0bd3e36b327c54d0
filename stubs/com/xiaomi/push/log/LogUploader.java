// Stand-in for the Xiaomi push SDK's log uploader (com.xiaomi.push.log.LogUploader): its context,
// its queue of tasks and the step that runs the next one.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class LogUploader {
    final Context context;
    final ConcurrentLinkedQueue<Task> tasks = new ConcurrentLinkedQueue<Task>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    LogUploader(Context context) {
        this.context = context;
    }

    /** After delayMs, runs the next queued task on the uploader's thread: its work, then its follow-up. */
    static void runNext(LogUploader owner, long delayMs) {
        final Task task = owner.tasks.poll();
        if (task == null) {
            return;
        }
        owner.worker.schedule(new Runnable() {
            @Override
            public void run() {
                task.process();
                task.postProcess();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** A queued task: process() does the work, postProcess() follows it up. */
    class Task {
        public void process() {
        }

        public void postProcess() {
        }
    }

    /** A log file waiting for upload; the upload itself is not stood in. */
    class UploadTask extends Task {
        final String url;
        final String token;
        final File file;
        final boolean force;

        UploadTask(String url, String token, File file, boolean force) {
            this.url = url;
            this.token = token;
            this.file = file;
            this.force = force;
        }
    }
}

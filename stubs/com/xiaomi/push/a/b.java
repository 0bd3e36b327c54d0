// Stand-in for the Xiaomi push SDK's log uploader (com.xiaomi.push.log.LogUploader, obfuscated as
// com.xiaomi.push.a.b): its context, its queue of tasks and the step that runs the next one.
package com.xiaomi.push.a;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class b {
    final Context b_3;
    final ConcurrentLinkedQueue<b_2> a = new ConcurrentLinkedQueue<b_2>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    b(Context context) {
        this.b_3 = context;
    }

    /** After delayMs, runs the next queued task on the uploader's thread: its work, then its follow-up. */
    static void runNext(b owner, long delayMs) {
        final b_2 task = owner.a.poll();
        if (task == null) {
            return;
        }
        owner.worker.schedule(new Runnable() {
            @Override
            public void run() {
                task.b();
                task.c();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** A queued task (LogUploader.Task): b() does the work, c() follows it up. */
    class b_2 {
        public void b() {
        }

        public void c() {
        }
    }

    /** A log file waiting for upload (LogUploader.UploadTask); the upload itself is not stood in. */
    class c extends b_2 {
        final String url;
        final String token;
        final File file;
        final boolean force;

        c(String url, String token, File file, boolean force) {
            this.url = url;
            this.token = token;
            this.file = file;
            this.force = force;
        }
    }
}

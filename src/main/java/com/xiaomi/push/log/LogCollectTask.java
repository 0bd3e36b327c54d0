/*
 * A queued task whose process step filters the app's logs between two dates into a file under the
 * external files directory. Its postProcess step queues an upload of that file to url with token,
 * then asks the owning uploader to run its next task. logFile carries the result from the first
 * step to the second, so postProcess must follow process.
 */
package com.xiaomi.push.log;

import com.xiaomi.channel.commonutils.file.SDCardUtils;

import java.io.File;
import java.util.Date;

class LogCollectTask extends LogUploader.Task {
   File logFile;
   final LogUploader uploader;
   final int maxLen;
   final Date startDate;
   final Date endDate;
   final String url;
   final String token;
   final boolean force;

   LogCollectTask(LogUploader owner, int maxLen, Date startDate, Date endDate, String url, String token, boolean force) {
      // owner.super() binds this instance of the inner superclass to the given uploader.
      owner.super();
      this.uploader = owner;
      this.maxLen = maxLen;
      this.startDate = startDate;
      this.endDate = endDate;
      this.url = url;
      this.token = token;
      this.force = force;
   }

   @Override
   public void process() {
      // Without usable external storage nothing is written and logFile stays null, so no upload is
      // queued.
      if (SDCardUtils.isSDCardUseful()) {
         try {
            File cacheFile = new File(this.uploader.context.getExternalFilesDir(null) + "/.logcache");
            cacheFile.mkdirs();
            // mkdirs also returns false when the folder already exists, so isDirectory decides
            // whether to go on.
            if (cacheFile.isDirectory()) {
               LogFilter filter = new LogFilter();
               filter.setMaxLen(this.maxLen);
               this.logFile = filter.filter(this.uploader.context, this.startDate, this.endDate, cacheFile);
            }
         } catch (NullPointerException ignored) {
         }

      }
   }

   @Override
   public void postProcess() {
      // A null or missing file queues no upload.
      if (this.logFile != null && this.logFile.exists()) {
         this.uploader.tasks.add(this.uploader.new UploadTask(this.url, this.token, this.logFile, this.force));
      }

      // Runs whether or not an upload was queued, so the queue moves on past this task.
      LogUploader.runNext(this.uploader, 0L);
   }
}

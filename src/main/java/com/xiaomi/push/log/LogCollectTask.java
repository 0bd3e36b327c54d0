package com.xiaomi.push.log;

import com.xiaomi.channel.commonutils.file.SDCardUtils;

import java.io.File;
import java.util.Date;

class LogCollectTask extends LogUploader.Task {
   File a;
   final LogUploader j;
   final int d;
   final Date e;
   final Date f;
   final String g;
   final String h;
   final boolean i;

   LogCollectTask(LogUploader owner, int level, Date startDate, Date endDate, String uploadName, String uploadTag, boolean uploadEnabled) {
      owner.super();
      this.j = owner;
      this.d = level;
      this.e = startDate;
      this.f = endDate;
      this.g = uploadName;
      this.h = uploadTag;
      this.i = uploadEnabled;
   }

   @Override
   public void b() {
      if (SDCardUtils.isSDCardUseful()) {
         try {
            File cacheFile = new File(this.j.b_3.getExternalFilesDir((String)null) + "/.logcache");
            cacheFile.mkdirs();
            if (cacheFile.isDirectory()) {
               LogFilter writer = new LogFilter();
               writer.a(this.d);
               this.a = writer.a(this.j.b_3, this.e, this.f, cacheFile);
            }
         } catch (NullPointerException ignored) {
         }

      }
   }

   @Override
   public void c() {
      if (this.a != null && this.a.exists()) {
         this.j.a.add(this.j.new UploadTask(this.g, this.h, this.a, this.i));
      }

      LogUploader.runNext(this.j, 0L);
   }
}

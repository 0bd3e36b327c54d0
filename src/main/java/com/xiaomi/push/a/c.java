package com.xiaomi.push.a;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
   File a;
   final b j;
   final int d;
   final Date e;
   final Date f;
   final String g;
   final String h;
   final boolean i;

   c(b owner, int level, Date startDate, Date endDate, String uploadName, String uploadTag, boolean uploadEnabled) {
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
      if (com.xiaomi.channel.commonutils.a.c.d()) {
         try {
            File cacheFile = new File(this.j.b_3.getExternalFilesDir((String)null) + "/.logcache");
            cacheFile.mkdirs();
            if (cacheFile.isDirectory()) {
               a_2 writer = new a_2();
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
         this.j.a.add(this.j.new c(this.g, this.h, this.a, this.i));
      }

      b.runNext(this.j, 0L);
   }
}

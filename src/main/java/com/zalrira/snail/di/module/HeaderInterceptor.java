/*
 * Adds an OS header fixed to Android and an APP-VERSION header holding the installed version code
 * to each outgoing request, then passes the rewritten request down the chain.
 */
package com.zalrira.snail.di.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrira.snail.AppApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    Request authorised = request.newBuilder()
        .header("OS", "Android")
        .header("APP-VERSION", getVersionCode() + "")
        .build();
    return chain.proceed(authorised);
  }

  /**
   * Queried afresh for each request; if the package is not found, the stack trace is printed and 0
   * is sent.
   */
  private int getVersionCode() {
    int versionCode = 0;
    PackageManager packageManager = AppApplication.getInstance().getPackageManager();
    PackageInfo packInfo;
    try {
      packInfo = packageManager.getPackageInfo(AppApplication.getInstance().getPackageName(), 0);
      versionCode = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }
}

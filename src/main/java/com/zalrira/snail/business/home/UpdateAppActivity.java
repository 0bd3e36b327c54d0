/*
 * Downloads a new app package and hands it to the system installer. start passes the download url
 * and version name as extras; onCreate reads them and calls downloadUpdate at once. downloadUpdate
 * names the file after the app label and version in the public Downloads directory, then installs
 * an existing file directly or fetches it with AsyncHttpClient while moving the progress bar.
 * installApk checks that the archive belongs to this app before launching the installer.
 */
package com.zalrira.snail.business.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

public class UpdateAppActivity extends BaseActivity {

  @BindView(R.id.pb_progressbar) ProgressBar progressBar;

  private String downloadUrl;

  private String versionName;

  public static void start(Context context, String downloadUrl, String versionName) {
    Intent intent = new Intent(context, UpdateAppActivity.class);
    intent.putExtra("download_url", downloadUrl);
    intent.putExtra("version_name", versionName);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_app_update);
    ButterKnife.bind(this);
    downloadUrl = getIntent().getStringExtra("download_url");
    versionName = getIntent().getStringExtra("version_name");
    downloadUpdate();
  }

  public void downloadUpdate() {
    String appName = getString(getApplicationInfo().labelRes);
    // For a label X and version 1.2 the file name is X_1.2.apk.
    String apkName = String.format(Locale.getDefault(), "%s_%s.apk", appName, versionName);
    final File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    final File apkFile = new File(downloadDir, apkName);
    // A version name with path parts such as "../x" would resolve outside Downloads; such a name
    // is refused before anything is read or written.
    if (!isInsideDirectory(downloadDir, apkFile)) {
      ToastUtil.showErrorToast(UpdateAppActivity.this, "下载新版本失败");
      return;
    }
    final String[] allowedContentTypes = new String[] { "text/plain; charset=UTF-8", "application/octet-stream", "application/x-zip-compressed", "application/vnd.android.package-archive"};
    // A file already present is installed without downloading again; installApk deletes it if it
    // is not this app's package.
    if (apkFile.exists()) {
      installApk(apkFile);
    } else {
      com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
      client.get(downloadUrl, new BinaryHttpResponseHandler(allowedContentTypes) {
        @Override
        public void onProgress(long bytesWritten, long totalSize) {
          super.onProgress(bytesWritten, totalSize);
          // Percent of bytes received: 512 of 2048 bytes sets the bar to 25.
          progressBar.setProgress((int) ((float)bytesWritten/totalSize * 100));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
          FileOutputStream fos = null;
          try {
            // The whole body arrives in memory and is written in one call; the stream is closed
            // before installing so the installer reads a complete file.
            fos = new FileOutputStream(apkFile);
            fos.write(binaryData);
            fos.flush();
            fos.close();
            installApk(apkFile);
          } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partial file is removed, so the next attempt downloads afresh
            // instead of installing it.
            try {
              if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            if(apkFile.exists()){
              apkFile.delete();
            }
            ToastUtil.showErrorToast(UpdateAppActivity.this, "安装新版本失败");
          }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
          // deleteOnExit removes the file only when the process exits, not now.
          apkFile.deleteOnExit();
          Log.e("onFailure", "onFailure!" + error.getMessage());

          // headers are null when no response was received
          if (headers != null) {
            for(Header h : headers){
              Log.d("onFailure", h.getName() + " / " + h.getValue());
            }
          }
          ToastUtil.showErrorToast(UpdateAppActivity.this, "下载新版本失败");
        }
      });
    }
  }


  private static boolean isInsideDirectory(File dir, File file) {
    try {
      // The separator is appended so a sibling such as Downloads2 fails the prefix test for
      // Downloads; a path that cannot be resolved counts as outside.
      String dirPath = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      return false;
    }
  }

  protected void installApk(File apkFile) {
    PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
    // An unreadable archive, or one with another package name, is deleted and not installed.
    if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
      if (apkFile.exists()) {
        apkFile.delete();
      }
      ToastUtil.showErrorToast(this, "安装新版本失败");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // From Android N on, a file URI cannot be shared with another app, so the file goes through
    // the FileProvider with a read grant; older versions use a plain file URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri contentUri = FileProvider.getUriForFile(this, "com.zalrira.snail.provider", apkFile);
      intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

    } else {
        intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    startActivity(intent);
  }
}

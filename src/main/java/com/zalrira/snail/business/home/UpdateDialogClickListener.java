/*
 * Holds the download url and version name of one update dialog and forwards each click on it, with
 * the dialog and the clicked view, to MainActivity.onUpdateDialogClick, which is package-private
 * and so reachable only from this package.
 */
package com.zalrira.snail.business.home;

import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

final class UpdateDialogClickListener implements OnClickListener {

  private final MainActivity activity;
  private final String url;
  private final String versionName;

  private UpdateDialogClickListener(MainActivity activity,
                                    String url,
                                    String versionName) {
    this.activity = activity;
    this.url = url;
    this.versionName = versionName;
  }

  public static OnClickListener create(MainActivity activity,
                                             String url,
                                             String versionName) {
    return new UpdateDialogClickListener(activity, url, versionName);
  }

  @Override
  public void onClick(DialogPlus dialog, View view) {
    activity.onUpdateDialogClick(url, versionName, dialog, view);
  }
}

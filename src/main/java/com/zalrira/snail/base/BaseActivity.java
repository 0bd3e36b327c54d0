/*
 * Each screen that extends this class hands itself to injectActivity on the application's
 * subcomponent in onCreate. It also offers two finishing click handlers and one reusable progress
 * dialog.
 */
package com.zalrira.snail.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.di.service.ApiService;

/**
 * Base of the snail screens: gets the ApiService injected and closes on the back buttons that
 * the layouts bind.
 */
public class BaseActivity extends AppCompatActivity {

  protected ApiService apiService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subclasses that call super.onCreate first find injection already done.
    AppApplication.getInstance().getComponent().injectActivity(this);
  }

  /**
   * Public, with a View parameter, so layouts can name it in android:onClick.
   */
  public void onFinishMe(View view) {
    finish();
  }

  public void onBackBtnClicked(View view) {
    finish();
  }

  private android.app.ProgressDialog loading;

  /** A progress dialog with the message; cancelable: the back key closes it. */
  public void showLoading(boolean cancelable, String message) {
    // One dialog per activity is reused; later calls only change its message and whether it can be
    // cancelled.
    if (loading == null) {
      loading = new android.app.ProgressDialog(this);
    }
    loading.setCancelable(cancelable);
    loading.setMessage(message);
    loading.show();
  }

  public void hideLoading() {
    // Does nothing if showLoading was never called.
    if (loading != null) {
      loading.dismiss();
    }
  }
}

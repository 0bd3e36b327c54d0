/*
 * Hosts the three main tabs, switching among CmsFragment, WebDoorFragment and MeFragment by show
 * and hide inside R.id.content. onCreate builds or recovers the fragments, shows the CMS tab,
 * registers for EventBus and the hot-news broadcast, requests storage permission and checks for
 * hot news; onDestroy undoes both registrations. A LoginExpired event opens the login screen. The
 * update flow runs from showUpdateDialog through UpdateDialogClickListener back to
 * onUpdateDialogClick and on to UpdateAppActivity.
 */
package com.zalrira.snail.business.home;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.activity.MainErrorAction;
import com.dq.itopic.activity.MainHotAction;
import com.dq.itopic.activity.MainPermissionAction;
import com.dq.itopic.activity.MainResponseFunc;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.home.cms.MainActivityPresenter;
import com.zalrira.snail.business.home.fragment.CmsFragment;
import com.zalrira.snail.business.login.LoginActivity;
import com.zalrira.snail.business.me.fragment.MeFragment;
import com.zalrira.snail.business.webdoor.fragment.WebDoorFragment;
import com.zalrira.snail.databinding.ActivityMain2Binding;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.model.cms.CmsArticle;
import com.zalrira.snail.model.cms.HasHotResponse;
import com.zalrira.snail.model.EventBus.LoginExpired;
import com.zalrira.snail.util.CredentialStore;
import com.zalrira.snail.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

  private ActivityMain2Binding binding;
  /**
   * Built during field initialisation, before onCreate, and bound to the layout in onCreate.
   */
  private MainActivityPresenter presenter = new MainActivityPresenter(MainActivity.this);
  private CmsFragment cmsFragment;
  private WebDoorFragment webDoorFragment;
  private MeFragment meFragment;

  private DialogPlus updateDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main_2);
    binding.setItem(presenter);
    // On a fresh start nothing has been added yet, so the show methods will add each fragment on
    // first use.
    if (savedInstanceState == null) {
      cmsFragment = new CmsFragment();
      webDoorFragment = new WebDoorFragment();
      meFragment = new MeFragment();
    } else {
      // Reuse the fragments restored by the FragmentManager, create the ones never added
      cmsFragment = (CmsFragment) getSupportFragmentManager().findFragmentByTag("cms");
      webDoorFragment = (WebDoorFragment) getSupportFragmentManager().findFragmentByTag("webDoor");
      meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag("me");
      // The tags looked up here must match those the show methods pass to add: "cms", "webDoor"
      // and "me".
      if (cmsFragment == null) cmsFragment = new CmsFragment();
      if (webDoorFragment == null) webDoorFragment = new WebDoorFragment();
      if (meFragment == null) meFragment = new MeFragment();
    }

    // The CMS tab is the one shown after every onCreate, even if another tab was visible before
    // recreation.
    showCmsFragment();

    // Pairs with unregister in onDestroy; without it onMessageEvent would never receive
    // LoginExpired.
    EventBus.getDefault().register(this);
    RxPermissions.getInstance(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(MainPermissionAction.of(this));
    checkHotNews();
    // Only broadcasts with this exact action reach the receiver, which is unregistered in
    // onDestroy.
    registerReceiver(hotNewsReceiver, new IntentFilter("ACTION_HOT_NEWS"));
  }

  /** An opened hot-article notification (MyJPushBroadcastReceiver) opens that article. */
  private final BroadcastReceiver hotNewsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      CmsArticle article = new CmsArticle();
      // Only the id is set on the article handed to the detail screen.
      article.setId(intent.getStringExtra("ARTICLE_ID"));
      CmsArticleDetailActivity.start(MainActivity.this, article);
    }
  };

  /**
   * Asks the server whether news newer than the newest one seen has come in.
   */
  private void checkHotNews() {
    // The newest date seen is read from preferences and sent with the stored credential; the call
    // runs on an IO thread and its result is handled on the main thread.
    apiService.hasHot(Treasure.get(this, SnailPreferences.class).getLatestDt(), CredentialStore.getStoredCredential())
        .subscribeOn(Schedulers.io())
        .flatMap((Func1) MainResponseFunc.getInstance())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(MainHotAction.of(this), MainErrorAction.getInstance());
  }

  public void onHasHotResponse(HasHotResponse response) {
    // Only a positive answer shows a toast; otherwise nothing happens.
    if (response.isHasNews()) {
      ToastUtil.showToast(this, "有新的热点资讯");
    }
  }

  /** The update is saved in Downloads, which needs the storage permission. */
  public void onPermissionResult(Permission permission) {
    if (!permission.granted) {
      ToastUtil.showErrorToast(this, "没有存储权限，无法下载新版本");
    }
  }

  /** The data of a successful answer, or its status as an error. */
  public static Observable<Object> unwrap(BaseResponse response) {
    // A response with status 0 emits its data once; any other status, such as 1, fails the stream
    // with an ApiException wrapping the response.
    return response.getStatus() == 0 ? Observable.just(response.getData())
        : Observable.error(new ApiException(response));
  }

  /** A failed check shows nothing; it is only logged. */
  public static void onCheckFailed(Throwable error) {
    Log.w("MainActivity", "has-hot check failed", error);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LoginExpired event) {
    // ThreadMode.MAIN delivers this on the main thread, so the login screen can be started
    // directly.
    LoginActivity.start(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    unregisterReceiver(hotNewsReceiver);
  }


  /**
   * Adds the fragment the first time and only shows it afterwards, so each fragment keeps its view
   * across tab switches; the others are hidden only if they were added.
   */
  public void showCmsFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (cmsFragment.isAdded()) {
      transaction.show(cmsFragment);
    } else {
      transaction.add(R.id.content, cmsFragment, "cms");
    }
    if (webDoorFragment.isAdded()) {
      transaction.hide(webDoorFragment);
    }
    if (meFragment.isAdded()) {
      transaction.hide(meFragment);
    }
    transaction.commit();
  }

  /**
   * Same pattern as showCmsFragment, with WebDoorFragment shown and tagged "webDoor".
   */
  public void showWebDoorFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (webDoorFragment.isAdded()) {
      transaction.show(webDoorFragment);
    } else {
      transaction.add(R.id.content, webDoorFragment, "webDoor");
    }

    if (cmsFragment.isAdded()) {
      transaction.hide(cmsFragment);
    }
    if (meFragment.isAdded()) {
      transaction.hide(meFragment);
    }
    transaction.commit();
  }

  /**
   * Same pattern again, with MeFragment shown and tagged "me".
   */
  public void showMeFragment() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (meFragment.isAdded()) {
      transaction.show(meFragment);
    } else {
      transaction.add(R.id.content, meFragment, "me");
    }

    if (cmsFragment.isAdded()) {
      transaction.hide(cmsFragment);
    }
    if (webDoorFragment.isAdded()) {
      transaction.hide(webDoorFragment);
    }
    transaction.commit();
  }

  // 显示更新对话框
  public void showUpdateDialog(final String url, String versionName, String updateReleaseNote) {
    // createUpdateDialog must run first, because it replaces updateDialog and the release-note
    // view is looked up in that new dialog's holder.
    createUpdateDialog(url, versionName);
    TextView updateInfoTv = (TextView)updateDialog.getHolderView().findViewById(R.id.tv_update_info);
    updateInfoTv.setText(updateReleaseNote);
    updateDialog.show();
  }

  protected void createUpdateDialog(final String url, final String versionName) {

    View header = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_app_update, null);
    // A new dialog is built on every call, and its click listener carries this url and version so
    // a later tap knows what to download.
    updateDialog = DialogPlus.newDialog(this)
            .setContentHolder(new ViewHolder(header))
            .setContentHeight(WRAP_CONTENT)
            .setContentWidth(WRAP_CONTENT)
            .setContentBackgroundResource(R.color.transparent)
            .setOverlayBackgroundResource(R.color.mask_fg_color)
            .setCancelable(true)
            .setGravity(Gravity.CENTER)
            .setOnClickListener(UpdateDialogClickListener.create(this, url, versionName))
            .create();
  }

  void onUpdateDialogClick(String downloadUrl, String versionName, DialogPlus dialog, View view) {
    // Only the update button and the close icon react, and both dismiss first; the update button
    // then opens the download screen, and other views are ignored.
    switch (view.getId()) {
      case R.id.btn_update:
        dialog.dismiss();
        startUpdate(downloadUrl, versionName);
        break;
      case R.id.close_iv:
        dialog.dismiss();
        break;
    }
  }

  void startUpdate(String downloadUrl, String versionName) {
    UpdateAppActivity.start(this, downloadUrl, versionName);
  }
}

/*
 * Presenter for MainActivity that holds the bottom-tab selection as data-binding booleans and
 * checks the app version at start. Each select method sets exactly one flag true and asks the
 * activity to show the matching fragment. The constructor starts loadVersion, whose result reaches
 * checkVersion through VersionUnwrapFunc and VersionLoadedAction. Errors go to VersionErrorAction
 * and are dropped.
 */
package com.zalrira.snail.business.home.cms;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.model.version.VersionInfoEntity;
import com.zalrira.snail.util.RetryWithDelay;
import com.zalrira.snail.util.VersionUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends InjectableObservable
{
    /**
     * Bound flags; tab one is the initial selection.
     */
    public ObservableBoolean tabOneChecked = new ObservableBoolean(true);
    public ObservableBoolean tabTwoChecked = new ObservableBoolean(false);
    public ObservableBoolean tabThreeChecked = new ObservableBoolean(false);

    private MainActivity activity;

    public MainActivityPresenter(MainActivity activity) {
        this.activity = activity;

        loadVersion();
    }

    /**
     * The View argument is unused; the signature lets a layout bind this method as a click
     * handler.
     */
    public void selectTabOne(View view) {
        tabOneChecked.set(true);
        tabTwoChecked.set(false);
        tabThreeChecked.set(false);
        activity.showCmsFragment();
    }

    public void selectTabTwo(View view) {
        tabOneChecked.set(false);
        tabTwoChecked.set(true);
        tabThreeChecked.set(false);
        activity.showWebDoorFragment();
    }

    public void selectTabThree(View view) {
        tabOneChecked.set(false);
        tabTwoChecked.set(false);
        tabThreeChecked.set(true);
        activity.showMeFragment();
    }


    public void loadVersion() {
        apiService.getVersion()
                //设置网络耗时操作在IO线程
                .subscribeOn(Schedulers.io())
                //在出错时重试
                .retryWhen(new RetryWithDelay.RetryFunc())
                //转异常为错误
                .flatMap(VersionUnwrapFunc.get())
                //设置结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(VersionLoadedAction.create(this), VersionErrorAction.get());

    }

    /**
     * Compares the installed versionName with the server version through
     * VersionUtil.compareVersion(installed, server), and only a negative result shows the update
     * dialog with the server's url, version and description. Any exception, such as a missing
     * package entry or a null field, is swallowed, so no dialog appears.
     */
    void checkVersion(VersionInfoEntity versionInfoEntity) {
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            String version = packageInfo.versionName;
            if (VersionUtil.compareVersion(version, versionInfoEntity.getVersion()) < 0) {
                activity.showUpdateDialog(versionInfoEntity.getUrl(), versionInfoEntity.getVersion(), versionInfoEntity.getDescription());
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Asks the app server whether a newer Android build exists and reports the answer to registered
 * VersionListeners. checkVersion sends the platform and the installed versionCode. It then
 * compares the returned code with the local one and calls exactly one of three listener methods on
 * each listener. showUpdateDialog is separate: it asks the user to confirm and then opens the
 * package URL for download.
 */
package com.dq.itopic.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dq.itopic.bean.VersionResponse;
import com.dq.itopic.layout.ConfirmDialog;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

public class VersionManager {
    private ITopicApplication app;
    private ArrayList<VersionListener> listeners;

    public VersionManager(ITopicApplication application) {
        this.app = application;
        listeners = new ArrayList<VersionListener>();
    }

    /**
     * There are three outcomes. For example, with local code 11, a server code of 12 gives
     * onNewVersion, while 11, a lower code or no data gives onNoNewVersion. A response marked
     * unsuccessful gives onCheckFailed.
     */
    public void checkVersion() {
        Map<String, String> param = new HashMap();
        param.put("platform", "android");
        param.put("current", "" + getVersionCode());
        OkHttpHelper.getInstance().get(ApiConfig.getBaseUrl() + "version/getlastversion", param, new BaseResponseCallback<VersionResponse>(VersionResponse.class) {
            @Override
            public void onSuccess(Response response, VersionResponse resp) {
                if (resp.isSuccess()) {
                    // The comparison is strict, so an equal code counts as up to date.
                    // getVersionCode is read again here rather than reused from the request.
                    if (resp.getData() != null && resp.getData().getCode() > getVersionCode()) {
                        // Listeners are walked with the list's iterator, so a callback must not
                        // add or remove listeners while this loop runs.
                        Iterator<VersionListener> it = listeners.iterator();
                        while (it.hasNext()) {
                            VersionListener listener = it.next();
                            listener.onNewVersion(resp.getData());
                        }
                    } else {
                        Iterator<VersionListener> it = listeners.iterator();
                        while (it.hasNext()) {
                            VersionListener listener = it.next();
                            listener.onNoNewVersion();
                        }
                    }
                } else {
                    Iterator<VersionListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        VersionListener listener = it.next();
                        listener.onCheckFailed(resp.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The dialog title is the fixed prefix followed by the version name. Confirming hands the
     * package URL to whatever app handles ACTION_VIEW.
     */
    public void showUpdateDialog(final VersionResponse.VersionBean versionBean, final Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context,
                "发现新版本" + versionBean.getName(), "下载", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Uri uri = Uri.parse(versionBean.getPackageUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK lets the view intent start even when the given context is
                // not an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        });
        confirmDialog.show();
    }

    public void removeListener(VersionListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(VersionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * This returns 0 when the package lookup fails, and any positive server code then compares as
     * newer.
     */
    private int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = app.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public interface VersionListener {
        void onCheckFailed(String msg);

        void onNewVersion(VersionResponse.VersionBean version);

        void onNoNewVersion();
    }
}

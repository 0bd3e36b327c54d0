// Stand-in for rxpermissions (com.tbruyelle.rxpermissions.RxPermissions): reports, as Rx events,
// whether the app holds Android permissions. No dialog is shown: a permission counts as granted
// when the app already holds it (under Robolectric, once a test grants it).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new instance here, whereas rxpermissions' getInstance keeps the first
     * instance it makes and returns it to later callers.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits one Permission per name, in order, checked when subscribed, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> results = new ArrayList<Permission>();
                for (String name : permissions) {
                    results.add(check(name));
                }
                return Observable.from(results);
            }
        });
    }

    private Permission check(String name) {
        boolean granted = ContextCompat.checkSelfPermission(context, name)
                == PackageManager.PERMISSION_GRANTED;
        boolean rationale = !granted && context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, name);
        return new Permission(name, granted, rationale);
    }
}

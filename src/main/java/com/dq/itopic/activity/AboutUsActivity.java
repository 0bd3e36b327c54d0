/*
 * Shows the about screen with the installed version name. Every fifth tap on the snail icon flips
 * the shared preferences between release and test mode and announces the new mode in a toast. The
 * tap handler is attached by the generated binding when onCreate calls ButterKnife.bind.
 */
package com.dq.itopic.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.R;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.util.ToastUtil;

public class AboutUsActivity extends BaseActivity {
    /**
     * Counts taps for the life of this activity instance only; a new instance starts again at
     * zero.
     */
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        showVersionName();
        initData();
    }

    private void initData() {
        initTitleBar();
    }


    private void showVersionName() {
        TextView version = (TextView) findViewById(R.id.version_name);
        version.setText("版本号：" + getVersionName(this));
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Shown as the version text when the package lookup fails.
        String versionName = "未知";
        try {
            // ---get the package info---
            String pkName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra package data, since only versionName is read.
            PackageInfo pi = pm.getPackageInfo(pkName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @OnClick
    public void onSnailIconClicked() {
        clickCount++;
        // Only taps 5, 10, 15 and so on act; for example, the fourth tap does nothing and the
        // fifth flips the mode.
        if (clickCount % 5 == 0) {
            SnailPreferences preferences = Treasure.get(AppApplication.getContext(), SnailPreferences.class);
            // Turning release mode off announces the test environment, and turning it on announces
            // the live one.
            if (preferences.isReleaseMode()) {
                preferences.setReleaseMode(false);
                ToastUtil.showToast(AppApplication.getContext(), "测试环境");
            } else {
                preferences.setReleaseMode(true);
                ToastUtil.showToast(AppApplication.getContext(), "线上环境");
            }
        }
    }
}

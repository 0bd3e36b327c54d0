/*
 * Settings screen that lets the user log out, open the about and feedback pages, open the
 * blacklist after a login check, ask for a version check, and switch sound and vibration alerts
 * for chat messages. initViews reads both alert flags from the chat client's DemoModel to draw the
 * check icons, and keeps that model in a field that onClick later reads and writes. Each toggle
 * writes the same new value to the EMChat options and to the DemoModel, so the two stay in step.
 * The activity adds itself as a VersionManager listener in initListeners, removes itself in
 * onDestroy, and gets the check result through the three listener callbacks.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dq.itopic.bean.VersionResponse;
import com.dq.itopic.easemob.DemoModel;
import com.dq.itopic.event.LogoutEvent;
import com.dq.itopic.manager.VersionManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.zalrira.snail.R;

import org.greenrobot.eventbus.EventBus;

public class MineSystemActivity extends BaseActivity implements View.OnClickListener, VersionManager.VersionListener {

    /**
     * Alert settings model taken from the chat client in initViews; onClick reads it as the
     * current state of both toggles, so it must be assigned before any click is handled.
     */
    private DemoModel demoModel;
    private ImageView soundIcon;
    private ImageView rockIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initViews runs first, so demoModel and the two icons are assigned before any listener
        // that uses them is registered.
        initViews();
        initListeners();
    }

    private void initListeners() {
        initTitleBar();
        // Paired with removeListener in onDestroy, which drops this activity from the manager when
        // the screen closes.
        getApp().getVersionManager().addListener(this);

        // 退出登录
        findViewById(R.id.exit_btn).setOnClickListener(this);

        findViewById(R.id.setting_sound_ll).setOnClickListener(this);
        findViewById(R.id.setting_rock_ll).setOnClickListener(this);
        findViewById(R.id.backlist_ll).setOnClickListener(this);
        findViewById(R.id.setting_ll3).setOnClickListener(this);
        // 意见反馈
        findViewById(R.id.setting_opinion).setOnClickListener(this);
        findViewById(R.id.setting_ll5).setOnClickListener(this);
    }

    private void initViews() {
        soundIcon = (ImageView) findViewById(R.id.sound_iv);
        rockIcon = (ImageView) findViewById(R.id.rock_iv);

        // 通知提示
        demoModel = getApp().getChatManager().getChatClient().getModel();
        // Each icon shows the stored setting when the screen opens: the checked drawable when the
        // setting is enabled, the unchecked one otherwise.
        if (demoModel.isSoundNotifyEnabled()) { // 通知提示打开
            soundIcon.setBackgroundResource(R.drawable.check_round_checked);
        } else {
            soundIcon.setBackgroundResource(R.drawable.check_round_uncheck);
        }
        if (demoModel.isVibrateNotifyEnabled()) { // 震动提示打开
            rockIcon.setBackgroundResource(R.drawable.check_round_checked);
        } else {
            rockIcon.setBackgroundResource(R.drawable.check_round_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 退出登录
            case R.id.exit_btn:
                // Logout is first requested from the network manager, then LogoutEvent is posted
                // on the default EventBus for its subscribers, and this screen closes.
                getApp().getNetworkManager().logout();
                EventBus.getDefault().post(new LogoutEvent());
                finish();
                break;
            // 关于我们
            case R.id.setting_ll5:
                startActivity(new Intent(MineSystemActivity.this, AboutUsActivity.class));
                break;
            // 意见反馈
            case R.id.setting_opinion:
                startActivity(new Intent(MineSystemActivity.this, UserOpinionActivity.class));
                break;

            // 检查新版本
            case R.id.setting_ll3:
                // Only starts the check; the result is handled by the VersionListener callbacks at
                // the end of this class.
                getApp().getVersionManager().checkVersion();
                break;
            // 黑名单, 判断未登录
            case R.id.backlist_ll:
                // The blacklist opens only when checkLogin returns true; otherwise the click does
                // nothing more.
                if(checkLogin())
                    startActivity(new Intent(MineSystemActivity.this, BlacklistActivity.class));
                break;
            // 通知提示
            case R.id.setting_sound_ll:
                EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
                // The current model value decides the new one, and the SDK options, the model and
                // the icon are all set to its opposite: if sound is on, noticeBySound becomes
                // false, the model stores false and the icon turns unchecked.
                if (demoModel.isSoundNotifyEnabled()) { // 通知提示打开
                    chatOptions.setNoticeBySound(false); // 设置环信不通知
                    EMChatManager.getInstance().setChatOptions(chatOptions);

                    demoModel.setSoundNotifyEnabled(false); // 设置自己不通知
                    soundIcon.setBackgroundResource(R.drawable.check_round_uncheck);
                } else {
                    chatOptions.setNoticeBySound(true); // 设置环信通知
                    EMChatManager.getInstance().setChatOptions(chatOptions);

                    demoModel.setSoundNotifyEnabled(true); // 设置自己通知
                    soundIcon.setBackgroundResource(R.drawable.check_round_checked);
                }
                break;

            // 震动提示
            case R.id.setting_rock_ll:
                EMChatOptions vibrateOptions = EMChatManager.getInstance().getChatOptions();
                // Same flip as the sound toggle, applied to vibration: enabled becomes disabled
                // and the reverse, in the SDK options, the model and the icon.
                if (demoModel.isVibrateNotifyEnabled()) { // 震动提示打开
                    vibrateOptions.setNoticedByVibrate(false);
                    EMChatManager.getInstance().setChatOptions(vibrateOptions);

                    demoModel.setVibrateNotifyEnabled(false);
                    rockIcon.setBackgroundResource(R.drawable.check_round_uncheck);
                } else {
                    vibrateOptions.setNoticedByVibrate(true);
                    EMChatManager.getInstance().setChatOptions(vibrateOptions);

                    demoModel.setVibrateNotifyEnabled(true);
                    rockIcon.setBackgroundResource(R.drawable.check_round_checked);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        getApp().getVersionManager().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNoNewVersion() {
        showToast("已经是最新版本了");
    }

    @Override
    public void onCheckFailed(String error) {
        // Closes the progress dialog; the error text is not shown to the user.
        dismissProgressDialog();
    }

    @Override
    public void onNewVersion(VersionResponse.VersionBean bean) {
        // Passes the new version data and this activity to the manager, which shows the update
        // prompt.
        getApp().getVersionManager().showUpdateDialog(bean, this);
    }
}

/*
 * Base for registration screens that, once a subclass has stored the new user's data, logs that
 * user into the chat server. Both LoginListener callbacks dismiss loadingDialog, start
 * MainActivity with FLAG_ACTIVITY_SINGLE_TOP and finish this screen, so the app opens whatever the
 * chat outcome.
 */
package com.dq.itopic.activity;

import android.content.Intent;

import com.dq.itopic.manager.ChatManager;
import com.zalrira.snail.business.home.MainActivity;

public class UserRegInfoBaseActivity extends BasePhotoActivity implements ChatManager.LoginListener {

    /**
     * Subclasses call this once registration data is stored. Either listener callback dismisses
     * their loading dialog.
     */
    public void saveUserInfo(String userId, String nickname) {
        // This activity is passed both as the context and as the listener that receives the
        // result.
        getApp().getChatManager().login(this, userId, nickname, this);
    }

    @Override
    public void onLoginSuccess() {
        loadingDialog.dismiss();
        Intent intent = new Intent(UserRegInfoBaseActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginError(int code, String message) {
        loadingDialog.dismiss();
        Intent intent = new Intent(UserRegInfoBaseActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}

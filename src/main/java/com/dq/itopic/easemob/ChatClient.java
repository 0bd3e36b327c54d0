/*
 * Wraps the EMChatManager singleton for login state and logout, and owns one DemoModel for the
 * notification settings. init must run first, or getModel returns null.
 */
package com.dq.itopic.easemob;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's hold on the chat SDK: whether a chat user is logged in, logging out, and the chat
 * settings (DemoModel).
 */
public class ChatClient {
    private DemoModel model;

    /** The chat SDK keeps its state itself; only the settings model is set up here. */
    public void init(Context context) {
        model = new DemoModel(context);
    }

    public DemoModel getModel() {
        return model;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    /**
     * unbindDeviceToken and callBack pass straight to EMChatManager, which reports the outcome on
     * the callback.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
        EMChatManager.getInstance().logout(unbindDeviceToken, callBack);
    }
}

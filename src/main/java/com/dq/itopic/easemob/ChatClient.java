package com.dq.itopic.easemob;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * The app's hold on the chat SDK: whether a chat user is logged in, and logging out.
 */
public class ChatClient {

    /** The chat SDK keeps its state itself; nothing is set up per context. */
    public void init(Context context) {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callBack) {
        EMChatManager.getInstance().logout(unbindDeviceToken, callBack);
    }
}

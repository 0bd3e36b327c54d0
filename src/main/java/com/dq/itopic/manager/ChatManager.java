/*
 * Wraps the Easemob chat SDK for the app: it owns a ChatClient, signs the current user in and out
 * of chat, and loads stored conversations. Login results come back from an SDK callback and are
 * passed on the UI thread to a single LoginListener held in a field. The listener is replaced by
 * each login call. Separately, sendUserAction reports a user action to the app's own server over
 * OkHttpHelper, tagged with the user id from the network manager.
 */
package com.dq.itopic.manager;

import android.app.Activity;

import com.dq.itopic.bean.BaseResponse;
import com.dq.itopic.easemob.ChatClient;
import com.dq.itopic.tools.ApiConfig;
import com.dq.itopic.tools.BaseResponseCallback;
import com.dq.itopic.tools.OkHttpHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class ChatManager {
    private ITopicApplication app;
    private ChatClient chatClient;
    /**
     * Holds only the listener from the most recent login call, so an earlier, still-pending login
     * reports its result to the newer listener.
     */
    private LoginListener listener;

    /**
     * The client is created and initialised here, so getChatClient always returns an initialised
     * instance.
     */
    public ChatManager(ITopicApplication application) {
        this.app = application;
        this.chatClient = new ChatClient();
        chatClient.init(application);
    }

    public void init() {
        loadConversations();
    }

    public ChatClient getChatClient() {
        return chatClient;
    }

    /**
     * Does nothing unless the client reports a logged-in session, so calling init before any login
     * is harmless.
     */
    public void loadConversations() {
        if (chatClient.isLoggedIn()) {
            EMChatManager.getInstance().loadAllConversations();
        }
    }

    public void logout(EMCallBack callBack) {
        chatClient.logout(false, callBack);
    }

    /**
     * The sequence is: sign in to the SDK, load conversations, set the display nickname, then
     * notify the listener on the UI thread.
     */
    public void login(final Activity activity, final String name, final String nickname, LoginListener listener) {
        this.listener = listener;
        // The password is not supplied by the caller; it is computed from the user name plus a
        // fixed suffix through ApiConfig.encrypt.
        String pwd = ApiConfig.encrypt(name + "iTopic2015");
        EMChatManager.getInstance().login(name, pwd,
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // A failure while loading conversations is caught, so the nickname update
                        // and the success callback still run.
                        try {
                            EMChatManager.getInstance().loadAllConversations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EMChatManager.getInstance().updateCurrentUserNick(nickname);
                        // The listener is invoked through runOnUiThread, so its code may touch
                        // views directly.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ChatManager.this.listener != null) {
                                    ChatManager.this.listener.onLoginSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ChatManager.this.listener != null) {
                                    ChatManager.this.listener.onLoginError(code, message);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * userid and actiontype are put in first and the caller's map is added last, so a caller entry
     * such as "actiontype" replaces the generated value.
     */
    public void sendUserAction(int actionType, Map<String, String> params) {
        Map<String, String> param = new HashMap();
        param.put("userid", app.getNetworkManager().getUserId());
        param.put("actiontype", "" + actionType);
        param.putAll(params);
        OkHttpHelper.getInstance().post(ApiConfig.getBaseUrl() + "user/doaction", param, new BaseResponseCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(Response response, BaseResponse resp) {

            }
        });
    }

    public interface LoginListener {
        void onLoginSuccess();
        void onLoginError(int code, String message);
    }
}

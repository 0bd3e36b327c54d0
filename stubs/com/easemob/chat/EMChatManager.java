// Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat): an in-memory chat account.
// There is no chat server: a login with a non-empty user name succeeds, each user's
// conversations live in memory for the life of the process, and a sent message is delivered
// there: to the recipient's conversation with the sender, or to the group's one conversation.
package com.easemob.chat;

import android.util.Log;

import com.easemob.EMCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final String TAG = "EMChatManager";

    /** Error code given to onError when the user name is empty. */
    public static final int ERROR_INVALID_USER_NAME = 101;
    /** Error code given to onError when the password is empty. */
    public static final int ERROR_INVALID_PASSWORD = 102;

    private static EMChatManager instance;

    /** Conversations of every user that has logged in, by user name, then by peer name. */
    private final Map<String, Map<String, EMConversation>> store =
            new HashMap<String, Map<String, EMConversation>>();
    /** The one conversation of each group that had a message, shared by its members. */
    private final Map<String, EMConversation> groupConversations = new HashMap<String, EMConversation>();
    private final Map<String, String> nicks = new HashMap<String, String>();

    private String currentUser;
    private EMChatOptions chatOptions = new EMChatOptions();
    /** The current user's conversations once loadAllConversations ran; null before. */
    private Map<String, EMConversation> conversations;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * Logs in and reports the result to callback (on the calling thread). A user name and a
     * password are needed; any non-empty pair succeeds.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.trim().length() == 0) {
            Log.i(TAG, "login refused: empty user name");
            if (callback != null) {
                callback.onError(ERROR_INVALID_USER_NAME, "invalid user name");
            }
            return;
        }
        if (password == null || password.length() == 0) {
            Log.i(TAG, "login refused: empty password for " + userName);
            if (callback != null) {
                callback.onError(ERROR_INVALID_PASSWORD, "invalid password");
            }
            return;
        }
        synchronized (this) {
            if (!userName.equals(currentUser)) {
                conversations = null;
            }
            currentUser = userName;
        }
        Log.i(TAG, "logged in " + userName);
        // Success is reported before login returns. The SDK reports from its own thread after a
        // server round trip.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The logged-in user's name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Loads the logged-in user's conversations into memory; does nothing when logged out. */
    public synchronized void loadAllConversations() {
        if (currentUser == null) {
            return;
        }
        Map<String, EMConversation> saved = store.get(currentUser);
        if (saved == null) {
            saved = new LinkedHashMap<String, EMConversation>();
            store.put(currentUser, saved);
        }
        conversations = saved;
    }

    /** The loaded conversations of the logged-in user, by peer name (empty before loading). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        if (conversations == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<String, EMConversation>(conversations));
    }

    /** The conversation with peer, made when there is none yet; null when logged out. */
    public synchronized EMConversation getConversation(String peer) {
        if (currentUser == null) {
            return null;
        }
        loadAllConversations();
        return conversationOf(currentUser, peer);
    }

    /** user's conversation with peer (a group's shared one first), made when there is none yet. */
    private EMConversation conversationOf(String user, String peer) {
        Map<String, EMConversation> saved = store.get(user);
        if (saved == null) {
            saved = new LinkedHashMap<String, EMConversation>();
            store.put(user, saved);
        }
        EMConversation conversation = groupConversations.get(peer);
        if (conversation == null) {
            conversation = saved.get(peer);
        }
        if (conversation == null) {
            conversation = new EMConversation(peer);
        }
        saved.put(peer, conversation);
        return conversation;
    }

    /**
     * Sends message: it is kept in the logged-in user's conversation with its receipt and
     * delivered (see deliver), and the callback hears success. Logged out, the callback hears an
     * error.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // Nothing is uploaded for image or voice bodies, so onProgress is never called here. In
        // the SDK it reports attachment transfer progress.
        List<String> members = null;
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            EMGroup group = EMGroupManager.getInstance().getGroup(message.getTo());
            members = group != null ? group.getMembers() : Collections.<String>emptyList();
        }
        if (!deliver(message, members)) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_USER_NAME, "not logged in");
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Keeps message in the sender's conversation. A single-chat message (members null) also goes
     * into the recipient's conversation with the sender; a group message's conversation becomes
     * the group's one, which every member lists. False when logged out.
     */
    private synchronized boolean deliver(EMMessage message, List<String> members) {
        EMConversation conversation = getConversation(message.getTo());
        if (conversation == null) {
            return false;
        }
        conversation.addMessage(message);
        if (members == null) {
            conversationOf(message.getTo(), message.getFrom()).addMessage(message);
        } else {
            groupConversations.put(message.getTo(), conversation);
            for (String member : members) {
                conversationOf(member, message.getTo());
            }
        }
        return true;
    }

    /** Sets the name shown to others for the logged-in user. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick);
        return true;
    }

    /** The nick last set for the logged-in user, or null. */
    public synchronized String getCurrentUserNick() {
        return currentUser == null ? null : nicks.get(currentUser);
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    /**
     * Logs out and reports success to callback. unbindDeviceToken is accepted for the push
     * binding; there is none here.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        synchronized (this) {
            Log.i(TAG, "logged out " + currentUser);
            currentUser = null;
            conversations = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

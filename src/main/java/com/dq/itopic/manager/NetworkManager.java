package com.dq.itopic.manager;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.SnailPreferences;

/**
 * The account that the network calls and the per-account database run under.
 */
public class NetworkManager {
    private final ITopicApplication app;

    public NetworkManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
    }

    /** The logged-in user's mobile, or "" before a login. */
    public String getAccount() {
        UserManager users = app.getUserManager();
        return users == null || users.getUser() == null || users.getUser().getMobile() == null
                ? "" : users.getUser().getMobile();
    }

    public String getUserId() {
        return app.getUserManager().getUserId();
    }

    /** Logs out: forgets the stored user and token, and leaves the chat. */
    public void logout() {
        app.getUserManager().clearUser();
        Treasure.get(app, SnailPreferences.class).setToken("");
        app.getStatisticsManager().logout(null);
    }
}

package com.dq.itopic.manager;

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
}

/*
 * Reads the current account through UserManager and keeps a per-user daily sign-in mark in the
 * "mission" preferences. logout clears the user, then the stored token, then the chat session, in
 * that order.
 */
package com.dq.itopic.manager;

import android.content.Context;

import com.baoyz.treasure.Treasure;
import com.dq.itopic.bean.UserBean;
import com.zalrira.snail.SnailPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        // Each step is checked for null, so this also answers "" before UserManager exists or has
        // loaded a user.
        return users == null || users.getUser() == null || users.getUser().getMobile() == null
                ? "" : users.getUser().getMobile();
    }

    public String getUserId() {
        return app.getUserManager().getUserId();
    }

    public UserBean getUser() {
        return app.getUserManager().getUser();
    }

    /** True once the user signed in (MissionSignActivity) today on this device. */
    public boolean isSignedToday() {
        // The stored mark is the date string of the last sign-in, under "signed_" plus the user
        // id. Only an exact match with today's string counts, so a mark from the day before gives
        // false. Before a login the key is "signed_" alone.
        return today().equals(app.getSharedPreferences("mission", Context.MODE_PRIVATE).getString("signed_" + getUserId(), ""));
    }

    /** Notes that the user signed in today. */
    public void setSignedToday() {
        app.getSharedPreferences("mission", Context.MODE_PRIVATE).edit().putString("signed_" + getUserId(), today()).apply();
    }

    private static String today() {
        // The default time zone applies, so the day rolls over at local midnight. Locale.US keeps
        // ASCII digits in the yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Logs out: forgets the stored user and token, and leaves the chat. */
    public void logout() {
        app.getUserManager().clearUser();
        Treasure.get(app, SnailPreferences.class).setToken("");
        app.getChatManager().logout(null);
    }
}

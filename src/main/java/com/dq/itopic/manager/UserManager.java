package com.dq.itopic.manager;

import android.content.SharedPreferences;

import com.dq.itopic.bean.UserBean;
import com.dq.itopic.tools.JsonUtils;

/**
 * Holds the logged-in user, kept in the preferences between runs.
 */
public class UserManager {
    private final ITopicApplication app;
    private UserBean user;

    public UserManager(ITopicApplication app) {
        this.app = app;
    }

    public void init() {
        user = JsonUtils.fromJson(preferences().getString("user", ""), UserBean.class);
    }

    public UserBean getUser() {
        return user;
    }

    /** Keeps the user that logged in or registered, and its mobile for the next log in. */
    public void saveUser(UserBean user) {
        this.user = user;
        preferences().edit().putString("user", JsonUtils.toJson(user))
                .putString("mobile", user.getMobile()).apply();
    }

    /** Forgets the logged-in user; the saved mobile stays for the next log in. */
    public void clearUser() {
        user = null;
        preferences().edit().remove("user").apply();
    }

    /** The mobile of the last user saved, or "". */
    public String getSavedMobile() {
        return preferences().getString("mobile", "");
    }

    public String getUserId() {
        return user == null || user.getUserid() == null ? "" : user.getUserid();
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences("itopic_user", 0);
    }
}

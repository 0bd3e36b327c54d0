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

    public String getUserId() {
        return user == null || user.getUserid() == null ? "" : user.getUserid();
    }

    private SharedPreferences preferences() {
        return app.getSharedPreferences("itopic_user", 0);
    }
}

/*
 * Implements SnailPreferences over one private SharedPreferences file. Each getter reads a single
 * lowercase key and falls back to the interface's @Default value when the key is absent. Each
 * setter writes its key through apply(), which updates memory at once and writes to disk in the
 * background. Instances opened on the same file name share their values.
 */
package com.zalrira.snail;

import android.content.Context;
import android.content.SharedPreferences;

public class SnailPreferencesImpl implements SnailPreferences{
    private SharedPreferences preferences;

    private com.baoyz.treasure.TypePair.Config config;

    public SnailPreferencesImpl(Context context, com.baoyz.treasure.TypePair.Config config) {
        this.preferences = context.getSharedPreferences("snailpreferences", Context.MODE_PRIVATE);
        this.config = config;
    }

    /**
     * Uses a separate file for each name, so "user" gives "snailpreferences_user", and its values
     * never mix with those of the unnamed file.
     */
    public SnailPreferencesImpl(Context context, com.baoyz.treasure.TypePair.Config config, String name) {
        this.config = config;
        this.preferences = context.getSharedPreferences("snailpreferences_" + name, Context.MODE_PRIVATE);
    }

    @Override
    public int getFontSizeInPercent() {
        // Keys and defaults must stay as they are: after a key is renamed, values stored under the
        // old key are no longer read and the default comes back instead.
        return preferences.getInt("fontsizeinpercent", 120);
    }

    @Override
    public void setFontSizeInPercent(int percent) {
        preferences.edit().putInt("fontsizeinpercent", percent).apply();
    }

    @Override
    public String getToken() {
        return preferences.getString("token", "");
    }

    @Override
    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    @Override
    public boolean isSavePassword() {
        // This class never writes issavepassword, so it reads true unless something else stores
        // that key in the same file.
        return preferences.getBoolean("issavepassword", true);
    }

    @Override
    public String getUsername() {
        return preferences.getString("username", "");
    }

    @Override
    public void setUsername(String username) {
        preferences.edit().putString("username", username).apply();
    }

    @Override
    public String getPassword() {
        return preferences.getString("password", "");
    }

    @Override
    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    @Override
    public String getLatestDt() {
        return preferences.getString("latestdt", "1970-01-01 00:00:01");
    }

    @Override
    public void setLatestDt(String latestDt) {
        preferences.edit().putString("latestdt", latestDt).apply();
    }

    @Override
    public boolean isReleaseMode() {
        return preferences.getBoolean("releasemode", true);
    }

    @Override
    public void setReleaseMode(boolean releaseMode) {
        preferences.edit().putBoolean("releasemode", releaseMode).apply();
    }
}

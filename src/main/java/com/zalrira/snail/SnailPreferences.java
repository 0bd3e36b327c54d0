/*
 * Declares persisted app settings as getter and setter pairs; @Default gives the value each getter
 * yields before anything is stored, and SnailPreferencesImpl backs them with SharedPreferences
 * using the same defaults.
 */
package com.zalrira.snail;

import com.baoyz.treasure.Default;
import com.baoyz.treasure.Preferences;

@Preferences
public interface SnailPreferences {

    // 设置默认值
    @Default(value = "120") // 字体百分比
    int getFontSizeInPercent();
    void setFontSizeInPercent(int percent);

    @Default(value = "")
    String getToken();
    void setToken(String token);

    @Default(value = "")
    String getUsername();
    void setUsername(String username);

    @Default(value = "")
    String getPassword();
    void setPassword(String password);

    /**
     * No setter is declared, so callers of this interface can read this flag but cannot change it.
     */
    @Default(value = "true")
    boolean isSavePassword();

    @Default(value = "1970-01-01 00:00:01")
    String getLatestDt();
    void setLatestDt(String latestDt);

    @Default(value = "true")
    boolean isReleaseMode();
    void setReleaseMode(boolean releaseMode);
}

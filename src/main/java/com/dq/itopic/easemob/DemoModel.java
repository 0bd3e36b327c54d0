/*
 * Reads and writes two boolean flags in the private "easemob_settings" preferences file. Each
 * getter falls back to true when its key was never written, and each setter writes one key.
 */
package com.dq.itopic.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings the user chooses: new-message sound and vibration, kept in the preferences
 * (both on until switched off).
 */
public class DemoModel {
    private static final String SOUND = "shared_key_setting_sound";
    private static final String VIBRATE = "shared_key_setting_vibrate";

    private final SharedPreferences preferences;

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences("easemob_settings", Context.MODE_PRIVATE);
    }

    public boolean isSoundNotifyEnabled() {
        // Defaults to true, so a user who never changed the setting keeps the sound on.
        return preferences.getBoolean(SOUND, true);
    }

    public void setSoundNotifyEnabled(boolean enabled) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        preferences.edit().putBoolean(SOUND, enabled).apply();
    }

    public boolean isVibrateNotifyEnabled() {
        return preferences.getBoolean(VIBRATE, true);
    }

    public void setVibrateNotifyEnabled(boolean enabled) {
        preferences.edit().putBoolean(VIBRATE, enabled).apply();
    }
}

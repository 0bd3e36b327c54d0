/*
 * Returns the token saved in SnailPreferences, fetching the preferences through Treasure with the
 * application instance on every call.
 */
package com.zalrira.snail.util;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;

public class CredentialStore {
    public static String getStoredCredential() {
        AppApplication application = AppApplication.getInstance();
        SnailPreferences preferences = Treasure.get(application, SnailPreferences.class);
        return preferences.getToken();
    }
}

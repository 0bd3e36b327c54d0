package com.zalrira.snail.util;

import com.baoyz.treasure.Treasure;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;

public class ServerUrls {
    /**
     * The release-mode flag is read on each call. Both URLs end in "/", which Retrofit requires
     * for a base URL.
     */
    public static String getItopicBaseUrl() {
        AppApplication application = AppApplication.getInstance();
        SnailPreferences preferences = Treasure.get(application, SnailPreferences.class);
        return preferences.isReleaseMode() ? "https://forum-a.example/" : "https://forum-b.example/";
    }

    public static String getEduBaseUrl() {
        AppApplication application = AppApplication.getInstance();
        SnailPreferences preferences = Treasure.get(application, SnailPreferences.class);
        return preferences.isReleaseMode() ? "https://course-a.example/v1/" : "https://course-b.example/v1/";
    }
}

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
        return local(preferences.isReleaseMode() ? "https://forum-a.example/" : "https://forum-b.example/");
    }

    public static String getEduBaseUrl() {
        AppApplication application = AppApplication.getInstance();
        SnailPreferences preferences = Treasure.get(application, SnailPreferences.class);
        return local(preferences.isReleaseMode() ? "https://course-a.example/v1/" : "https://course-b.example/v1/");
    }

    /**
     * The setting "snail.server" (a system property such as http://127.0.0.1:8377) points every
     * server address at a local server, keeping the path; unset, the address stays.
     */
    public static String local(String url) {
        String server = System.getProperty("snail.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }
}

// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). The served versions lack
// updateOnlineConfig; this one keeps the calls the app makes and only logs them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** Counts one occurrence of an event. */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    /** Fetches the online parameters; there is no analytics server here, so it only logs. */
    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig");
    }
}

// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): one social platform to share to.
// Sharing needs the platform's client app, which is never installed here: share() keeps the
// parameters (readable through ShareSDK.lastShared) and reports onError on the main
// thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    /** Share types, for ShareParams.setShareType. */
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;

    /** Action code given to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    /** context is the app's; the stand-in needs nothing from it. */
    protected Platform(Context context) {
    }

    /** This platform's name, the NAME constant of its class. */
    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares params; without the client app this ends in the listener's onError. */
    public void share(ShareParams params) {
        ShareSDK.recordShare(this, params);
        Log.i("ShareSDK", "share to " + getName() + ": " + params);
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = new IllegalStateException(getName() + " client is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    /** What to share: named values, read back with get(name) or the getters. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<String, Object>();

        public void set(String name, Object value) {
            values.put(name, value);
        }

        public Object get(String name) {
            return values.get(name);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public int getShareType() {
            Object type = get("shareType");
            return type instanceof Integer ? (Integer) type : 0;
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) get("titleUrl");
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getText() {
            return (String) get("text");
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) get("imageUrl");
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }

        public Bitmap getImageData() {
            return (Bitmap) get("imageData");
        }

        public void setSite(String site) {
            set("site", site);
        }

        public String getSite() {
            return (String) get("site");
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public String getSiteUrl() {
            return (String) get("siteUrl");
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getUrl() {
            return (String) get("url");
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}

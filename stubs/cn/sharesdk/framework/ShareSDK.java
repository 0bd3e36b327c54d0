// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the platforms
// by name and remembers the last share made through any of them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private static Platform.ShareParams lastShared;
    private static String lastSharedPlatform;

    private ShareSDK() {
    }

    /** The platform called name (a platform class's NAME), or null for an unknown name. */
    public static Platform getPlatform(Context context, String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        return null;
    }

    /** The parameters of the last share on any platform, or null. */
    public static synchronized Platform.ShareParams lastShared() {
        return lastShared;
    }

    /** The NAME of the platform of the last share, or null. */
    public static synchronized String lastSharedPlatform() {
        return lastSharedPlatform;
    }

    static synchronized void recordShare(Platform platform, Platform.ShareParams params) {
        lastShared = params;
        lastSharedPlatform = platform.getName();
    }
}

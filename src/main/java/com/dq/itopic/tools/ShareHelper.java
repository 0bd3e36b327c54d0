/*
 * Shares a link with text and an image to QZone, QQ, WeChat Moments or WeChat through ShareSDK.
 * The caller sets text, siteUrl, imageUrl and the video flag through the setters. It then calls
 * showSharePopup, which routes each tapped item to its share method, or it calls a share method
 * directly. Every share method reads those fields at call time and attaches the one listener built
 * in the constructor.
 */
package com.dq.itopic.tools;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.layout.SharePopup;
import com.zalrira.snail.R;

import java.util.HashMap;

public class ShareHelper {
    private Activity activity;
    private String text;
    private PlatformActionListener listener;
    /**
     * When null, each share method sends the launcher icon bitmap instead of a URL.
     */
    private String imageUrl;
    private String siteUrl;
    /**
     * Chooses SHARE_VIDEO instead of SHARE_WEBPAGE for all four platforms.
     */
    private boolean video;

    public ShareHelper(final Activity activity) {
        this.activity = activity;

        // The same listener instance is attached to every platform that this helper shares to.
        listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
    }

    /**
     * 初始化点击“分享”按钮后弹出的分享选择框
     * 在这个分享选择框上注册分享"QQ空间"和"QQ好友"等点击事件触发时的执行方法
     */
    public void showSharePopup() {
        LinearLayout shareLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.bottom_share_popupwindow, null);
        SharePopup popup =
                new SharePopup(activity, shareLayout);
        popup.setAnimationStyle(R.style.BottomPopupAnimation);
        // The popup slides in with BottomPopupAnimation from the bottom edge of the window's decor
        // view.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.setShareListener(new SharePopup.OnShareItemListener() {
            @Override
            public void onItemClick(View v) {
                // A click on any other view id does nothing.
                switch (v.getId()) {
                    case R.id.share_qzone_ll:
                        shareToQZone();
                        break;
                    case R.id.share_QQfriends_ll:
                        shareToQQ();
                        break;
                    case R.id.share_weixin_moments_ll:
                        shareToWechatMoments();
                        break;
                    case R.id.share_weixin_friends_ll:
                        shareToWechat();
                        break;
                }
            }
        });
    }

    public void shareToQZone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setShareType(video ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
        // The title is the app name.
        sp.setTitle(activity.getResources().getString(R.string.app_name));
        sp.setTitleUrl(siteUrl); // 标题的超链接
        sp.setText(text);
        if (imageUrl != null) {
            sp.setImageUrl(imageUrl);
        } else {
            // R.drawable.ic_launcher must resolve to a BitmapDrawable, or this cast throws
            // ClassCastException.
            sp.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
        }
        // The QQ-family platforms receive the share text as the site name and siteUrl as the site
        // link.
        sp.setSite(text);
        sp.setSiteUrl(siteUrl);
        Platform qzone = ShareSDK.getPlatform(activity, QZone.NAME);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    public void shareToQQ() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(video ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
        sp.setTitle(activity.getResources().getString(R.string.app_name));
        sp.setTitleUrl(siteUrl); // 标题的超链接
        sp.setText(text);
        if (imageUrl != null) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
        }
        sp.setSite(text);
        sp.setSiteUrl(siteUrl);

        Platform qq = ShareSDK.getPlatform(activity, QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    public void shareToWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(video ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
        // Moments uses the share text as its title; the other three methods use the app name.
        sp.setTitle(text);
        sp.setText(text);
        sp.setUrl(siteUrl);
        if (imageUrl != null) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
        }

        Platform weChatMoments = ShareSDK.getPlatform(activity, WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(listener);
        weChatMoments.share(sp);
    }

    public void shareToWechat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(video ? Platform.SHARE_VIDEO : Platform.SHARE_WEBPAGE);
        sp.setTitle(activity.getResources().getString(R.string.app_name));
        sp.setText(text);
        // WeChat takes the link through setUrl, while QQ and QZone take it through setTitleUrl and
        // setSiteUrl.
        sp.setUrl(siteUrl);
        if (imageUrl != null) {
            sp.setImageUrl(imageUrl);
        } else {
            sp.setImageData(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
        }

        Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
        weChat.setPlatformActionListener(listener);
        weChat.share(sp);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * The setters take effect on the next share call; nothing is sent at the time they are set.
     */
    public void setVideo(boolean video) {
        this.video = video;
    }
}

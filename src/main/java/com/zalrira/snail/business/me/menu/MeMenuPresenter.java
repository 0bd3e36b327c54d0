/*
 * Carries out the actions of a menu screen for the fragment it is built with. Two methods open
 * other activities. Two show a message dialog, and one of those also puts a download link on the
 * clipboard. Every action uses the fragment's current activity as its context.
 */
package com.zalrira.snail.business.me.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.base.dialog.MessageBoxDialog;
import com.zalrira.snail.business.cms.FavoriteActivity;
import com.zalrira.snail.business.me.fragment.MeFragment;
import com.zalrira.snail.business.setting.FontSizeSettingActivity;
import com.zalrira.snail.util.ServerUrls;

public class MeMenuPresenter extends InjectableObservable {
    private MeFragment fragment = null;

    public MeMenuPresenter(MeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The View parameter gives each public method the shape of a click handler, and none of them
     * read it.
     */
    public void showFeedbackDialog(View view) {
        MessageBoxDialog.MessageBoxBuilder builder = new MessageBoxDialog.MessageBoxBuilder(this.fragment.getActivity());
        builder.setMessage("欢迎加入QQ群123 456 789, 您可以反馈使用中遇到的任何问题, " +
                "给我们提出改进建议, 您也可以提出您想要的功能，非常感谢！");
        // The positive button only dismisses the dialog, and nothing else happens on confirm.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        MessageBoxDialog dialog = builder.create();
        dialog.show();
    }

    public void openFavorites(View view) {
        FavoriteActivity.start(this.fragment.getActivity());
    }

    public void openFontSizeSetting(View view) {
        FontSizeSettingActivity.start(this.fragment.getActivity());
    }

    public void copyDownloadLink(View view) {
        MessageBoxDialog.MessageBoxBuilder builder = new MessageBoxDialog.MessageBoxBuilder(this.fragment.getActivity());
        builder.setMessage("已将下载地址拷贝到剪贴板，请打开微信或其它APP, 粘贴下载地址, 然后发给您的朋友！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        MessageBoxDialog dialog = builder.create();
        // show() does not wait for the user, so the link below is copied right away, while the
        // message saying it was copied is already on screen.
        dialog.show();

        ClipboardManager clipboard = (ClipboardManager)this.fragment.getActivity().
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL passes through ServerUrls.local before the fixed prefix is put in front of it.
        // The first argument to newPlainText is the clip's label, and the second is the text that
        // gets pasted.
        String downloadLink = "小蜗牛下载地址：" + ServerUrls.local("http://www.app-download.example/app.html");
        ClipData clip = ClipData.newPlainText("小蜗牛", downloadLink);
        clipboard.setPrimaryClip(clip);
    }
}

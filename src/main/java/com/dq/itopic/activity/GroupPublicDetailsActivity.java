/*
 * Shows one public group and lets the user join it or go straight into its chat. The group summary
 * arrives as the "groupinfo" intent extra; its name is shown at once. The full group is then
 * fetched on a background thread to load the avatar and check membership. The join button's click
 * listener is set in `initListeners`, and for existing members it is later replaced on the UI
 * thread.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.itopic.tools.ApiConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalrira.snail.R;

public class GroupPublicDetailsActivity extends BaseActivity {
    private EMGroupInfo groupInfo;
    private Button joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_public_detail);
        initData();
        initListeners();
    }

    private void initData() {
        initTitleBar();
        joinButton = (Button) findViewById(R.id.reg_btn);

        // Expects the `EMGroupInfo` put under "groupinfo" by the list screen.
        groupInfo = (EMGroupInfo) getIntent().getSerializableExtra("groupinfo");

        TextView groupName = (TextView) findViewById(R.id.item_name);
        groupName.setText(groupInfo.getGroupName() + "");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this fetch throws, the error is only logged, so the avatar stays unset
                    // and the join listener remains in place.
                    final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupInfo.getGroupId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView userAvatar = (ImageView) findViewById(R.id.user_head);
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                                    .showImageForEmptyUri(R.drawable.group_avator_default) // 设置图片Uri为空或是错误的时候显示的图片
                                    .showImageOnFail(R.drawable.group_avator_default) // 设置图片加载/解码过程中错误时候显示的图片
                                    .showImageOnLoading(R.drawable.group_avator_default) // 在图片下载时显示的图片
                                    .imageScaleType(ImageScaleType.EXACTLY)
                                    .build(); // 构建完成
                            // The group's description is used as an image path and appended to the
                            // configured URL prefix.
                            ImageLoader.getInstance().displayImage(ApiConfig.getImageUrlPrefix() + group.getDescription(), userAvatar, options);
                            // 已是群成员时直接进入群聊
                            if (group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
                                // Replaces the join listener for members. This runs after
                                // `initListeners`, because the `runOnUiThread` call from the
                                // worker thread is queued behind `onCreate`, so this listener
                                // wins. A member tap then opens the chat without calling
                                // `joinGroup`.
                                joinButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startChat(group.getGroupId(), group.getGroupName(), null, 2);
                                    }
                                });
                            }
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void initListeners() {
        initBackButtonListener();
        // Same view as `joinButton`. It joins the group on a worker thread, then opens the chat on
        // success or shows the error on failure, dismissing the dialog in both cases.
        findViewById(R.id.reg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMGroupManager.getInstance().joinGroup(groupInfo.getGroupId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    startChat(groupInfo.getGroupId(), groupInfo.getGroupName(), null, 2);
                                }
                            });
                        } catch (final EaseMobException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // The concatenation turns a null message into the text "null".
                                    showToast("" + e.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }
}

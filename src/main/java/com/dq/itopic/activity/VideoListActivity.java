/*
 * Builds the screen from the launching intent. onCreate lays out activity_framelayout, then picks
 * one fragment: a VideoFragment bound to the "channelId" extra when that extra is present,
 * otherwise a VideoOriginalFragment. The chosen fragment is added to R.id.container in one
 * transaction.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zalrira.snail.R;

/**
 * Hosts one video list in R.id.container: the video channel named by the extra "channelId"
 * (VideoFragment), or without it the app server's own videos (VideoOriginalFragment).
 */
public class VideoListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        String channelId = getIntent().getStringExtra("channelId");
        Fragment fragment;
        // An empty string still counts as a channel; only a missing extra falls back to
        // VideoOriginalFragment.
        if (channelId != null) {
            VideoFragment videoFragment = new VideoFragment();
            videoFragment.setChannelId(channelId);
            fragment = videoFragment;
        } else {
            fragment = new VideoOriginalFragment();
        }
        // setContentView must run first so that R.id.container exists when the transaction
        // commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }
}

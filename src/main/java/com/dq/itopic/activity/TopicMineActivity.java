/*
 * Hosts TopicMineFragment in the container of a frame layout. onCreate sets the layout first so
 * the container exists, then adds the fragment, then calls the onFragmentAdded hook, which is
 * empty here. commit is asynchronous, so the fragment may not be attached yet when the hook runs.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zalrira.snail.R;

/**
 * 我的话题
 */
public class TopicMineActivity extends BaseActivity {
    private TopicMineFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        addFragment();
        onFragmentAdded();
    }

    protected void onFragmentAdded() {
    }

    protected void addFragment() {
        fragment = new TopicMineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }
}

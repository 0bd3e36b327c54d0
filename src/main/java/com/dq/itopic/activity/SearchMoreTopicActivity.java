package com.dq.itopic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalrira.snail.R;

public class SearchMoreTopicActivity extends BaseActivity
{
    private SearchMoreTopicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_framelayout);

        // The fragment is added on the first onCreate; on re-creation the restored one stays.
        // Commit is asynchronous, so the fragment is not attached yet when initSubviews runs.
        if (savedInstanceState == null) {
            addSearchFragment();
        }
        initSubviews();
    }

    /**
     * Empty here. It is protected so a subclass can set up its own views after the fragment is
     * added.
     */
    protected void initSubviews()
    {

    }

    protected void addSearchFragment()
    {
        fragment = new SearchMoreTopicFragment();
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();
    }

}

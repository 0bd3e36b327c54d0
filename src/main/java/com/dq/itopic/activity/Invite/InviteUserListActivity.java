/*
 * Shows the list of invited users. The presenter and adapter are handed to the list base class,
 * the title is set, and the first page is requested.
 */
package com.dq.itopic.activity.Invite;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dq.itopic.activity.Invite.adapter.InviteUserListAdapter;
import com.dq.itopic.activity.Invite.api.InvitePresenter;
import com.zalrira.snail.base.BaseListActivity;

/**
 * 我邀请的用户列表
 */

public class InviteUserListActivity extends BaseListActivity {
    InvitePresenter presenter = new InvitePresenter(this);
    InviteUserListAdapter adapter = new InviteUserListAdapter(null);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.initialize(savedInstanceState, presenter, adapter);
        setTitleText("我邀请的用户");
        // Pages start at 1, and InvitePresenter asks for 20 rows per page.
        presenter.loadPage(1);
    }

}

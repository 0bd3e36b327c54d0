/*
 * Shows the usernames the chat SDK has on the blacklist in a plain list, with an empty view when
 * there are none and a back button in the title bar.
 */
package com.dq.itopic.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.zalrira.snail.R;

/**
 * The chat users the logged-in user blocked, as the chat SDK lists them.
 */
public class BlacklistActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        initTitleBar();
        ListView listView = (ListView) findViewById(R.id.listView);
        // The empty view shows while the adapter has no items.
        listView.setEmptyView(findViewById(R.id.empty_tv));
        // The names are read once at creation, so changes made while the screen is open do not
        // show.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                EMContactManager.getInstance().getBlackListUsernames()));
    }
}

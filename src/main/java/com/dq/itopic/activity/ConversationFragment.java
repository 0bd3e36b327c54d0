/*
 * Lists the chat user's conversations as plain peer ids and opens a one-to-one chat on a tap.
 * onCreateView builds the list view in code and starts the storage permission request, whose
 * results come back through ConversationPermissionAction to onPermissionResult. onResume reloads
 * the conversations from EMChatManager and refills the adapter each time the fragment comes to the
 * front.
 */
package com.dq.itopic.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

/**
 * The logged-in chat user's conversations; a tap opens that chat. Chat pictures are kept on the
 * storage, so the storage permission is asked for first.
 */
public class ConversationFragment extends BaseFragment {
    /**
     * Holds the conversation keys. It is created in onCreateView, which the fragment lifecycle
     * always runs before onResume fills it.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same key is sent as both userId and userName, and chatType 1 is passed with
                // it.
                String peer = adapter.getItem(position);
                startActivity(new Intent(getActivity(), ChatEaseActivity.class)
                        .putExtra("userId", peer).putExtra("userName", peer).putExtra("chatType", 1));
            }
        });
        // requestEach emits one Permission per requested permission, and only a denial shows a
        // toast.
        RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(ConversationPermissionAction.of(this));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().loadAllConversations();
        // Clearing first keeps each resume from adding the same keys again as duplicates.
        adapter.clear();
        adapter.addAll(EMChatManager.getInstance().getAllConversations().keySet());
    }

    void onPermissionResult(Permission permission) {
        if (!permission.granted) {
            showToast("没有存储权限，聊天图片无法保存");
        }
    }
}

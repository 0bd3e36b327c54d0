/*
 * Shows a confirmation screen after a topic is released, which its OK button closes.
 */
package com.dq.itopic.activity.QuickAsk;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalrira.snail.R;
import com.zalrira.snail.databinding.ActivityTopicReleaseSuccessBinding;
import com.zalrira.snail.event.TopicListRefreshEvent;
import com.zalrira.snail.event.TopicReleasedEvent;
import com.zalrira.snail.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class TopicReleaseSuccessActivity extends BaseActivity {
    ActivityTopicReleaseSuccessBinding binding = null;

    /**
     * Posts TopicReleasedEvent and TopicListRefreshEvent on the default EventBus on every call,
     * right after requesting the screen. Subscribers are told whether or not the screen is later
     * shown or closed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicReleaseSuccessActivity.class));
        EventBus.getDefault().post(new TopicReleasedEvent());
        EventBus.getDefault().post(new TopicListRefreshEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_topic_release_success);
        binding.setActivity(this);
    }

    /**
     * OK only closes this screen; the events were already posted in start.
     */
    public void onOkButtonClicked(View view) {
        finish();
    }
}

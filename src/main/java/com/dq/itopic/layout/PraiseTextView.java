/*
 * Shows a topic's praise count and state, and sends a praise request on tap. onPraiseClick only
 * sends the request; the view changes only when setPraiseStatus is called again with an updated
 * topic.
 */
package com.dq.itopic.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.bean.TopicBean;
import com.zalrira.snail.R;

/**
 * The praise ("拥抱") button of a topic: its count, in the accent colour once the user praised
 * it; a tap praises or takes the praise back (after logging in).
 */
public class PraiseTextView extends TextView {

    public PraiseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPraiseStatus(BaseActivity activity, TopicBean topic) {
        setText("拥抱 " + topic.getPraiseCount());
        setSelected(topic.isPraised());
        // The selected state follows the same isPraised flag as the text colour, so a drawable or
        // colour selector on the view agrees with the colour set here.
        setTextColor(getResources().getColor(topic.isPraised() ? R.color.colorAccent : R.color.secondary_text));
    }

    public void onPraiseClick(BaseActivity activity, TopicBean topic) {
        // checkLogin gates the request, so nothing is sent without a login. The result reaches
        // UserManager's praise listeners, not this view.
        if (activity.checkLogin()) {
            activity.getApp().getUserManager().praise(topic.getTopicId());
        }
    }
}

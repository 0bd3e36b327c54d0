/*
 * Connects the fields and click methods that TopicReleaseActivity marks with @BindView and
 * @OnClick. The constructor finds each required view in source, casts it and stores it on the
 * target, and the two click rows get debouncing listeners that forward to onAskPersonLLClicked and
 * onReleaseBtnClicked. unbind clears those fields and listeners and then drops the target.
 */
package com.dq.itopic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrira.snail.R;

public class TopicReleaseActivity_ViewBinding<T extends TopicReleaseActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept so unbind can detach their click listeners.
     */
    private View askPersonView;

    private View releaseView;

    @UiThread
    public TopicReleaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view fails here, and the message text names the field and method involved.
        view = Utils.findRequiredView(source, R.id.ask_person_ll_id, "field 'askPersonLL' and method 'onAskPersonLLClicked'");
        target.askPersonLL = Utils.castView(view, R.id.ask_person_ll_id, "field 'askPersonLL'", LinearLayout.class);
        askPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAskPersonLLClicked(clicked);
            }
        });
        target.settingAnonymousLL = Utils.findRequiredViewAsType(source, R.id.setting_anonymous_ll, "field 'settingAnonymousLL'", LinearLayout.class);
        target.checkPayDescLL = Utils.findRequiredViewAsType(source, R.id.check_pay_desc_ll_id, "field 'checkPayDescLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.release_btn_id, "field 'releaseBtn' and method 'onReleaseBtnClicked'");
        target.releaseBtn = Utils.castView(view, R.id.release_btn_id, "field 'releaseBtn'", Button.class);
        releaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReleaseBtnClicked(clicked);
            }
        });
        target.askedTv = Utils.findRequiredViewAsType(source, R.id.asked_tv_id, "field 'askedTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // After a first unbind the target is null, so a second call does nothing.
        if (target == null) {
            return;
        }
        target.askPersonLL = null;
        target.settingAnonymousLL = null;
        target.checkPayDescLL = null;
        target.releaseBtn = null;
        target.askedTv = null;
        target.titleTv = null;

        askPersonView.setOnClickListener(null);
        askPersonView = null;
        releaseView.setOnClickListener(null);
        releaseView = null;

        target = null;
    }

}

/*
 * Wires the release-success layout's back icon and OK button to a TopicReleaseSuccessActivity.
 * setActivity stores the activity and sets bit 1. executeBindings then builds or re-points the two
 * listener objects and installs them. No observables are registered, so only setActivity and
 * invalidateAll (bit 2) schedule work.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dq.itopic.activity.QuickAsk.TopicReleaseSuccessActivity;
import com.zalrira.snail.R;

public class ActivityTopicReleaseSuccessBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final ImageView backIv;
    private final Button okBtn;
    public final RelativeLayout titleRl;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 2; it is guarded
     * by the lock on this.
     */
    private long dirtyFlags = -1;
    private TopicReleaseSuccessActivity activity;
    private BackClickListener backListener;
    private OkClickListener okListener;

    static {
        sViewsWithIds.put(R.id.title_rl, 3);
    }

    public ActivityTopicReleaseSuccessBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots: nothing is ever registered, which is why onFieldChange returns
        // false.
        super(bindingComponent, view, 0);
        // Four view slots: the three tagged views fill 0 to 2, and the title bar, matched by id,
        // fills 3.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.backIv = (ImageView) bindings[1];
        this.titleRl = (RelativeLayout) bindings[3];
        this.okBtn = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIv.setTag(null);
        this.okBtn.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ActivityTopicReleaseSuccessBinding bind(View view, DataBindingComponent bindingComponent) {

        // A null tag or a tag for another layout throws instead of binding the wrong views.
        if (!"layout/activity_topic_release_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTopicReleaseSuccessBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit; it falls under the mask 3 used in executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setActivity(TopicReleaseSuccessActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        BackClickListener ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = null;
        OkClickListener ActivityOkButtonClickedOnClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits are copied and cleared under the lock, so a setActivity call during the pass
            // schedules another pass.
            this.dirtyFlags = 0;
        }
        TopicReleaseSuccessActivity activity = this.activity;
        // 3 = 1|2, so either a new activity or a full rebind reinstalls both listeners; with a
        // null activity both locals stay null and the clicks are cleared.
        if ((dirtyFlags & 3) != 0) {
            if (activity != null) {
                if (this.backListener == null) {
                    this.backListener = new BackClickListener();
                }
                // init re-points the existing instance, so the view keeps the same listener
                // object.
                ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = this.backListener.init(activity);
                if (this.okListener == null) {
                    this.okListener = new OkClickListener();
                }
                ActivityOkButtonClickedOnClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = this.okListener.init(activity);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.backIv.setOnClickListener(ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener);
            this.okBtn.setOnClickListener(ActivityOkButtonClickedOnClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener);
        }
    }

    public static class OkClickListener implements View.OnClickListener {
        private TopicReleaseSuccessActivity activity;

        /**
         * Returns null for a null activity, so the button is left with no listener.
         */
        public OkClickListener init(TopicReleaseSuccessActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the activity from the last non-null init.
            this.activity.onOkButtonClicked(arg0);
        }
    }

    public static class BackClickListener implements View.OnClickListener {
        private TopicReleaseSuccessActivity activity;

        /**
         * Same null rule as OkClickListener: a null activity yields a null listener.
         */
        public BackClickListener init(TopicReleaseSuccessActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.activity.onBackBtnClicked(arg0);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

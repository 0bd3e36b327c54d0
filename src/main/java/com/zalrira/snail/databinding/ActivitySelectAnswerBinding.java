/*
 * Binds the select-answer screen's title bar to a SelectAnswerActivity: the back icon and the OK
 * button forward their clicks to the activity's onBackBtnClicked() and onOkBtnClicked().
 * setActivity() and invalidateAll() record bits in dirtyFlags and request a rebind.
 * executeBindings() takes and clears those bits and, when the activity bit 0x2 or the refresh bit
 * 0x4 is set, reattaches both listeners. The two tag flow layouts and the title layout are only
 * looked up by id and exposed as fields.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dq.itopic.activity.QuickAsk.SelectAnswerActivity;
import com.dq.itopic.activity.QuickAsk.select.AnswerPresenter;
import com.zalrira.snail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActivitySelectAnswerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 5 are filled by id; slots 0 to 2, the root, back icon and OK button, come from
     * their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_rl, 3);
        sViewsWithIds.put(R.id.teacher_fl, 4);
        sViewsWithIds.put(R.id.family_fl, 5);
    }

    /**
     * Both listeners are created on the first pass that has an activity and reused after that,
     * each pass pointing them at the current activity.
     */
    private OkClickListener okListener;
    private BackClickListener backListener;
    public final TagFlowLayout familyFlow;
    private final LinearLayout rootLayout;
    private final ImageView backIcon;
    private final Button okButton;
    public final TagFlowLayout teacherFlow;
    public final RelativeLayout titleLayout;
    private SelectAnswerActivity activity;
    private AnswerPresenter handler;
    /**
     * Pending-change bits, read and cleared under this object's lock; the constructor's
     * invalidateAll() replaces the all-ones start value with 0x4.
     */
    private long dirtyFlags = -1;

    public ActivitySelectAnswerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, which onFieldChange() routes to onChangeHandler().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.familyFlow = (TagFlowLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.okButton = (Button) bindings[2];
        this.okButton.setTag(null);
        this.teacherFlow = (TagFlowLayout) bindings[4];
        // Views found by id are only cast; their tags are not reset the way the tagged views' tags
        // are.
        this.titleLayout = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Resets the flags to the full-refresh bit alone, which lies inside the 0x6 mask that executeBindings()
     * tests.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setActivity(SelectAnswerActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask in executeBindings(), so the next pass rewires
            // both buttons to this activity.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setHandler(AnswerPresenter Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((AnswerPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHandler(AnswerPresenter Handler, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the bits in one locked step, so a change made during this pass
            // stays recorded for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OkClickListener activityOkClickListenerOkClickListenerNewActivityOkClickListener = null;
        SelectAnswerActivity activity = this.activity;
        BackClickListener activityBackClickListenerBackClickListenerNewActivityBackClickListener = null;

        // With no activity both listeners stay null, so the views below lose their click handling.
        if (((dirtyFlags & 0x6L) != 0) && (activity) != null) {
            activityOkClickListenerOkClickListenerNewActivityOkClickListener = ((okListener == null) ? (okListener = new OkClickListener()) : okListener).setActivity(activity);
            activityBackClickListenerBackClickListenerNewActivityBackClickListener = ((backListener == null) ? (backListener = new BackClickListener()) : backListener).setActivity(activity);
        }

        // Example: after setActivity(a) the flags are 0x2, 0x2 & 0x6 is non-zero, and both clicks
        // now go to a.
        if ((dirtyFlags & 0x6L) != 0) {

            // The back click goes on backIcon, not on the rootLayout around it.
            this.backIcon.setOnClickListener(activityBackClickListenerBackClickListenerNewActivityBackClickListener);

            this.okButton.setOnClickListener(activityOkClickListenerOkClickListenerNewActivityOkClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements View.OnClickListener {
        private SelectAnswerActivity activity;

        /**
         * Returns itself for a non-null activity and null otherwise, so the result can go straight
         * to setOnClickListener().
         */
        public BackClickListener setActivity(SelectAnswerActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            activity.onBackBtnClicked(arg0);
        }
    }
    public static class OkClickListener implements View.OnClickListener {
        private SelectAnswerActivity activity;

        public OkClickListener setActivity(SelectAnswerActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            activity.onOkBtnClicked(arg0);
        }
    }
    public static ActivitySelectAnswerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws before any view is looked up.
        if (!"layout/activity_quick_ask_select_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectAnswerBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

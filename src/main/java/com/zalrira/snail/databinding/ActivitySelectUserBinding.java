/*
 * Binds the select-user screen to a SelectUserActivity so that a click on the back icon calls its
 * onBackBtnClicked(). setActivity() and invalidateAll() record bits in dirtyFlags and request a
 * rebind; executeBindings() takes and clears them and reattaches the back listener when the
 * activity bit 0x2 or the refresh bit 0x4 is set. The title layout is only looked up by id and
 * exposed as a field.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dq.itopic.activity.QuickAsk.SelectUserActivity;
import com.dq.itopic.activity.QuickAsk.select.UserPresenter;
import com.zalrira.snail.R;

public class ActivitySelectUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 2 is filled by id; slots 0 and 1, the root and back icon, come from their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_rl, 2);
    }

    /**
     * Created on the first pass that has an activity and reused after that, each pass pointing it
     * at the current activity.
     */
    private BackClickListener backListener;
    private final LinearLayout rootLayout;
    private final ImageView backIcon;
    public final RelativeLayout titleLayout;
    private SelectUserActivity activity;
    private UserPresenter handler;
    /**
     * Pending-change bits, read and cleared under this object's lock; the constructor's
     * invalidateAll() replaces the all-ones start value with 0x4.
     */
    private long dirtyFlags = -1;

    public ActivitySelectUserBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, which onFieldChange() routes to onChangeHandler().
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[2];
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

    public void setActivity(SelectUserActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask in executeBindings(), so the next pass points the
            // back icon at this activity.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setHandler(UserPresenter Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHandler((UserPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHandler(UserPresenter Handler, int fieldId) {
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
        BackClickListener activityBackClickListenerBackClickListenerNewActivityBackClickListener = null;
        SelectUserActivity activity = this.activity;

        // With no activity the listener stays null, so the back icon below loses its click
        // handling.
        if (((dirtyFlags & 0x6L) != 0) && (activity) != null) {
            activityBackClickListenerBackClickListenerNewActivityBackClickListener = ((backListener == null) ? (backListener = new BackClickListener()) : backListener).setActivity(activity);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.backIcon.setOnClickListener(activityBackClickListenerBackClickListenerNewActivityBackClickListener);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements View.OnClickListener {
        private SelectUserActivity activity;

        public BackClickListener setActivity(SelectUserActivity activity) {
            // Returns itself for a non-null activity and null otherwise, so the result can go
            // straight to setOnClickListener().
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            activity.onBackBtnClicked(arg0);
        }
    }
    public static ActivitySelectUserBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws before any view is looked up.
        if (!"layout/activity_quick_ask_select_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectUserBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

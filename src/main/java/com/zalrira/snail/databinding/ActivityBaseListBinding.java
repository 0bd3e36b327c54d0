/*
 * Binds the base list screen's views to a BaseListActivity. The constructor pulls the views out of
 * the tagged root into fields, and each binding pass wires the back button to the activity's
 * onBackBtnClicked. Dirty bits record what changed: 0x1 for a presenter notification, 0x2 for a
 * new activity and 0x4 for invalidateAll. Setters and notifications only set bits and request a
 * rebind, and executeBindings later consumes the bits in one step, acting only on 0x2 or 0x4.
 */
package com.zalrira.snail.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseListActivity;
import com.zalrira.snail.base.ListPresenter;

public class ActivityBaseListBinding extends android.databinding.ViewDataBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives the array index of each view that carries no binding expression; indices 0 to 4 are
     * found through the tags the layout puts on those views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
        sViewsWithIds.put(R.id.contentFrameLayout, 6);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 7);
        sViewsWithIds.put(R.id.swipe_target, 8);
    }
    // views
    public final FrameLayout contentFrame;
    public final LinearLayout emptyLayout;
    public final LinearLayout failedLayout;
    public final RecyclerView recyclerView;
    public final SwipeToLoadLayout swipeToLoadLayout;
    public final LinearLayout loadingLayout;
    public final RelativeLayout titleLayout;
    // variables
    private BaseListActivity activity;
    private ListPresenter presenter;
    private BaseListBackListener backListener;
    private final LinearLayout rootLayout;
    private final ImageView backButton;
    // dirty flag
    private  long dirtyFlags = -1L;

    public ActivityBaseListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 1);
        // Size 9 covers indices 0 to 8, and each cast below must use the index its view was mapped
        // to, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentFrame = (FrameLayout) bindings[6];
        this.emptyLayout = (LinearLayout) bindings[4];
        // Clearing the tags used for mapping leaves each view's tag free for the app's own use.
        this.emptyLayout.setTag(null);
        this.failedLayout = (LinearLayout) bindings[2];
        this.failedLayout.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.swipeToLoadLayout = (SwipeToLoadLayout) bindings[7];
        this.titleLayout = (RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 or 0x2, because 0x4 alone already makes
                // the next pass redo every binding.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setActivity(BaseListActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPresenter(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((ListPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1, which the 0x6 mask in executeBindings ignores, so such a
     * notification alone rewires nothing.
     */
    private boolean onPresenterChanged(ListPresenter presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            // Copy and clear under the lock, so a change that lands during the pass sets fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // activity
        BaseListActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onBackBtnClicked(view)
        BaseListBackListener activityOnBackBtnClickedAndroidViewViewNullableActivityOnBackBtnClickedAndroidViewViewNullable = null;


        activityJavaLangObjectNull = (activity) != (null);
        // Example: setActivity on a fresh binding leaves 0x6, and 0x6 & 0x6 is nonzero, so a
        // non-null activity gets the listener. A null activity leaves the listener variable null.
        if ((dirtyFlags & 0x6L) != 0 && activityJavaLangObjectNull) {



            // The listener is created once and only retargeted on later passes.
            if (backListener == null) {
                backListener = new BaseListBackListener();
            }
            activityOnBackBtnClickedAndroidViewViewNullableActivityOnBackBtnClickedAndroidViewViewNullable = backListener.attach(activity);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a null activity too, installing null so the button stops calling a
            // previously bound activity.
            this.backButton.setOnClickListener(activityOnBackBtnClickedAndroidViewViewNullableActivityOnBackBtnClickedAndroidViewViewNullable);
        }
    }
    // Listener Stub Implementations

    public static class BaseListBackListener implements android.view.View.OnClickListener{
        private BaseListActivity value;
        /**
         * Returning null for a null activity makes the caller remove the click listener rather
         * than install one whose onClick would dereference null.
         */
        public BaseListBackListener attach(BaseListActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackBtnClicked(arg0);
        }
    }
    public static ActivityBaseListBinding bind(View view,
            android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag isn't this layout's root tag is rejected, and the message gives the
        // tag the view had.
        if (!"layout/activity_base_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaseListBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Wires the coupon list layout's views into one binding object and points the back button's click
 * at the current activity. The constructor finds the views with mapBindings and then calls
 * invalidateAll. invalidateAll and setActivity each set a bit in the shared dirtyFlags long and
 * ask for a rebind. executeBindings later takes and clears those bits under the object's lock.
 * When either bit in 0x6 is set, it attaches a reused click listener aimed at the activity.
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
import com.dq.itopic.activity.Coupon.CouponListActivity;
import com.dq.itopic.activity.Coupon.presenter.CouponListPresenter;
import com.zalrira.snail.R;

public class CouponListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings returns. Slots 5 to 8 here must match
     * the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
        sViewsWithIds.put(R.id.contentFrameLayout, 6);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 7);
        sViewsWithIds.put(R.id.swipe_target, 8);
    }

    public final FrameLayout contentFrameLayout;
    public final LinearLayout emptyLayout;
    public final LinearLayout failedLayout;
    public final LinearLayout loadingLayout;

    private final LinearLayout rootLayout;
    private final ImageView backButton;

    public final RecyclerView swipeTarget;
    public final SwipeToLoadLayout swipeToLoadLayout;
    public final RelativeLayout titleRelativeLayout;

    // back button click event
    private CouponBackClickListener clickListener;

    private CouponListPresenter presenter;
    private CouponListActivity activity;


    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before any setter runs.
     */
    private long dirtyFlags = -1;

    public CouponListBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // The 1 is the number of observable local fields this binding can register, matching the
        // single case in onFieldChange.
        super(bindingComponent, root, 1);
        // The array has 9 slots. Slot 0 is the root, slots 1 to 4 come from the layout's binding
        // tags and slots 5 to 8 from sViewsWithIds. A view of another type makes its cast throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.contentFrameLayout = (FrameLayout) bindings[6];
        this.emptyLayout = (LinearLayout) bindings[4];
        this.emptyLayout.setTag(null);
        this.failedLayout = (LinearLayout) bindings[2];
        this.failedLayout.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.swipeTarget = (RecyclerView) bindings[8];
        this.swipeToLoadLayout = (SwipeToLoadLayout) bindings[7];
        this.titleRelativeLayout = (RelativeLayout) bindings[5];
        // Stores this binding on the root view so the library can find it from the view later.
        this.setRootTag(root);
        // Runs last, after every final view field is set, because the pass it schedules reads
        // backButton.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags instead of ORing them in, but 0x4 alone is enough because it
            // falls inside the 0x6 mask that executeBindings() tests.
            dirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call sets bit 0x2 again, so even passing the same activity again rewires the back
     * button on the next pass.
     */
    public void setActivity(CouponListActivity activity) {
        this.activity = activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPresenter(CouponListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is handled. Any other id returns false, which tells the library that
        // nothing became dirty.
        switch (localFieldId) {
            case 0:
                return onChangePresenter((CouponListPresenter) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks dirty. Bit 0x1 lies outside the 0x6 mask in executeBindings(), so it updates nothing
     * there.
     */
    private boolean onChangePresenter(CouponListPresenter Presenter, int fieldId) {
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
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponListActivity activity = this.activity;
        CouponBackClickListener couponListBackClickListenerIconBack = null;
        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so with an activity
        // set the listener is built or reused and pointed at it. With no activity the local stays
        // null.
        if ((dirtyFlags & 0x6L) != 0 && activity != null) {
            // One listener object is kept for the binding's life and only re-pointed, so later
            // passes allocate nothing.
            if (clickListener == null) {
                clickListener = new CouponBackClickListener();
            }
            couponListBackClickListenerIconBack = clickListener.setActivity(activity);
        }
        // This test omits the activity check, so a null activity installs a null listener and
        // clears any earlier click handler on the button.
        if ((dirtyFlags & 0x6L) != 0) {
            this.backButton.setOnClickListener(couponListBackClickListenerIconBack);
        }
    }

    public static CouponListBinding bind(final View root, final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Any other view, or one with no tag, throws
        // before a binding is built.
        if (!"layout/activity_coupon_list_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CouponListBinding(bindingComponent, root);
    }

    public static class CouponBackClickListener implements View.OnClickListener {
        private CouponListActivity activity;

        public CouponBackClickListener setActivity(CouponListActivity activity) {
            this.activity = activity;
            // Returns null for a null activity so the caller installs no listener. onClick
            // therefore never sees a null activity when the listener is attached through executeBindings().
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackBtnClicked(v);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

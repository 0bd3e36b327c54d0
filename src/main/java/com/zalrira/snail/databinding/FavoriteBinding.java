/*
 * Binds the favorite list layout's views and keeps the presenter registered as an observable in
 * local field 0. A change notice with field id 0 therefore marks the binding dirty, just as
 * setViewModel does. Setters and change callbacks OR bits into one shared long. executeBindings
 * takes and clears that long under the lock and then sets the back button's listener. The listener
 * object is created once and re-pointed at whichever presenter is current.
 */
package com.zalrira.snail.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrira.snail.R;
import com.zalrira.snail.business.cms.presenter.FavoriteListPresenter;

/**
 * Binds the favorite list layout. A tap on the back button goes to the presenter's
 * onBackClick. Dirty bits: 0x1 is the view model being set or its field 0 changing, 0x2 is a full
 * invalidation.
 */
public class FavoriteBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.close_btn_iv, 6);
        sViewsWithIds.put(R.id.contentFrameLayout, 7);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 8);
        sViewsWithIds.put(R.id.swipe_target, 9);
    }

    public final ImageView closeButton;
    public final FrameLayout contentFrameLayout;
    public final LinearLayout emptyLayout;
    public final ImageView backButton;

    public final LinearLayout failedLayout;
    public final LinearLayout loadingLayout;


    private final LinearLayout rootLayout;

    public final RecyclerView swipeTarget;
    public final SwipeToLoadLayout swipeToLoadLayout;
    public final TextView titleTv;

    private BackClickListener clickListener;
    private FavoriteListPresenter viewModel;

    /**
     * All bits are set at start, so hasPendingBindings() reports pending work until the first
     * executeBindings() pass.
     */
    private long dirtyFlags = -1;

    public FavoriteBinding(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // One local field: slot 0, where setViewModel registers the presenter.
        super(bindingComponent, root, 1);
        // The array has 10 slots. Slot 0 is the root, slots 1 to 4 come from the layout's binding
        // tags and slots 5 to 9 from sViewsWithIds, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[6];
        this.contentFrameLayout = (FrameLayout) bindings[7];
        this.emptyLayout = (LinearLayout) bindings[4];
        this.emptyLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.failedLayout = (LinearLayout) bindings[2];
        this.failedLayout.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeTarget = (RecyclerView) bindings[9];
        this.swipeToLoadLayout = (SwipeToLoadLayout) bindings[8];
        this.titleTv = (TextView) bindings[5];
        this.setRootTag(root);
        // Called only after every view field is assigned, because the pass it schedules reads
        // backButton.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings still
            // catches.
            dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters and executeBindings, so it sees their latest writes.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(FavoriteListPresenter viewModel) {
        // Local field 0 is the id that onFieldChange routes to onChangeViewModel, so presenter
        // changes end up setting bit 0x1.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is routed. Returning true tells the library to request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FavoriteListPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(FavoriteListPresenter Presenter, int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts. Any other id returns false and leaves the flags untouched.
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
        // Snapshot and clear under the lock, so bits set during this pass survive for the next
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BackClickListener viewModelOnBackClickAndroidViewViewOnClickListener = null;
        FavoriteListPresenter viewModel = this.viewModel;
        // Example: setViewModel(p) leaves bit 0x1, and 0x1 & 0x3 = 0x1, so the listener is pointed
        // at p. After invalidateAll the flags are 0x2 and the same branch runs.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            if (clickListener == null) {
                clickListener = new BackClickListener();
            }
            viewModelOnBackClickAndroidViewViewOnClickListener = clickListener.setViewModel(viewModel);
        }
        // This test has no null check, so with no presenter the button's click listener is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(viewModelOnBackClickAndroidViewViewOnClickListener);
        }
    }

    public static FavoriteBinding bind(final View root, final android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag, or a RuntimeException is thrown and no
        // binding is made.
        if (!"layout/activity_favorite_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FavoriteBinding(bindingComponent, root);
    }

    public static class BackClickListener implements View.OnClickListener {
        /**
         * Read at tap time, so a later setViewModel pass changes which presenter gets the click.
         */
        private FavoriteListPresenter viewModel;

        public BackClickListener setViewModel(FavoriteListPresenter viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null presenter makes executeBindings clear the button's
            // listener instead of attaching one that would call through null.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.viewModel.onBackClick(v);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

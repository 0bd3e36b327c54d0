/*
 * Maps the transaction-list layout's nine views and wires the back button to a
 * TransactionListActivity. setActivity stores the activity, sets bit 0x2 and requests a rebind;
 * executeBindings then attaches a reused TransactionBackClickListener to backButton, or clears the
 * listener when no activity is set. Bit 0x4 comes from invalidateAll and bit 0x1 from
 * onChangeViewModel, and only 0x2 and 0x4 change any view. The presenter passed to setViewModel is
 * stored without registration or bits.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dq.itopic.activity.Wallet.TransactionListActivity;
import com.dq.itopic.activity.Wallet.presenter.TransactionListPresenter;
import com.zalrira.snail.R;

public class TransactionListActivityBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private TransactionListActivity activity;
    /**
     * Created on the first pass that has an activity and reused afterwards; withActivity re-points
     * it each time.
     */
    private TransactionBackClickListener backClickListener;
    // Pending change bits; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;
    private TransactionListPresenter viewModel;

    public final FrameLayout contentFrameLayout;
    public final LinearLayout emptyLayout;
    public final LinearLayout failedLayout;
    public final LinearLayout loadingLayout;

    /**
     * backButton is the only view this binding changes; the public fields are for the owning
     * activity.
     */
    private final ImageView backButton;
    private final LinearLayout rootLayout;
    public final RecyclerView swipeTarget;
    public final SwipeToLoadLayout swipeToLoadLayout;

    public final RelativeLayout titleLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
        sViewsWithIds.put(R.id.contentFrameLayout, 6);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 7);
        sViewsWithIds.put(R.id.swipe_target, 8);
    }

    public TransactionListActivityBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, which onFieldChange maps to the presenter.
        super(bindingComponent, view, 1);

        // Nine slots: 0 to 4 are the root, back button and the three state layouts, whose tags are
        // cleared below, and 5 to 8 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);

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
        this.titleLayout = (RelativeLayout) bindings[5];

        this.setRootTag(view);
        this.invalidateAll();
    }
    
    /**
     * Overwrites the bits with 0x4, which falls in the 0x6 mask that executeBindings tests, so the
     * back listener is set on the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }

        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Bit 0x2 makes the next pass rebuild the back listener; notifyPropertyChanged(1) informs
     * property callbacks on this binding.
     */
    public void setActivity(TransactionListActivity activity) {
        this.activity = activity;

        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Only stores the presenter; no registration, bit or rebind follows.
     */
    public void setViewModel(TransactionListPresenter viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeViewModel((TransactionListPresenter) object, fieldId);
            default:
                return false;
        }

    }
    
    /**
     * Field id 0 sets bit 0x1, which no mask in executeBindings includes: 0x1 & 0x6 = 0, so the
     * pass it triggers changes no view.
     */
    private boolean onChangeViewModel(TransactionListPresenter viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            default:
                return false;
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Reads and clears the bits in one locked step so that bits set during the pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TransactionListActivity activity = this.activity;
        TransactionBackClickListener backClickListenerToSet = null;

        // Example: after setActivity(a) the bits are 0x2; 0x2 & 0x6 = 0x2, so the listener is
        // pointed at a and attached below.
        if ((dirtyFlags & 0x6L) != 0L && activity != null) {
            if (this.backClickListener == null) {
                this.backClickListener = new TransactionBackClickListener();
            }

            backClickListenerToSet = this.backClickListener.withActivity(activity);
        }

        // Runs even with a null activity, in which case the button's listener is set to null.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.backButton.setOnClickListener(backClickListenerToSet);
        }
    }
    
    public static TransactionListActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or a null one, raises RuntimeException before mapping.
        if (!"layout/activity_transaction_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new TransactionListActivityBinding(bindingComponent, view);
    }

    /**
     * withActivity returns null for a null activity, so setOnClickListener receives null instead
     * of a listener holding no activity.
     */
    public static class TransactionBackClickListener implements View.OnClickListener {
        private TransactionListActivity activity;

        public TransactionBackClickListener withActivity(TransactionListActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Clicks go to the activity's onBackBtnClicked.
            this.activity.onBackBtnClicked(view);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
        return false;
    }
}

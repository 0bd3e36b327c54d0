/*
 * Maps the CMS fragment layout's eight views into fields and exposes the state layouts, title,
 * list and swipe container to the owning code; no binding expression here sets any view content.
 * setItem only stores a CmsFragmentPresenter, and executeBindings only clears the pending bits, so
 * the bit handling affects hasPendingBindings and no view.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.base.FixedRecyclerView;
import com.zalrira.snail.business.home.cms.CmsFragmentPresenter;

public class CmsFragmentBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block with four id-only views at slots 4 to 7 of 8.
     */
    private static final SparseIntArray sViewsWithIds;
    
    private CmsFragmentPresenter item;
    // Pending change bits; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;

    public final FixedRecyclerView cmsRecycler;
    public final FrameLayout contentFrameLayout;
    public final LinearLayout emptyLayout;


    private final LinearLayout rootLayout;
    public final SwipeRefreshLayout swipeContainer;

    public final TextView titleText;
    public final LinearLayout failedLayout;
    public final LinearLayout loadingLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 4);
        sViewsWithIds.put(R.id.contentFrameLayout, 5);
        sViewsWithIds.put(R.id.swipeContainer, 6);
        sViewsWithIds.put(R.id.cmsRecycler, 7);
    }

    public CmsFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // Declares one observable slot; onFieldChange maps slot 0 to the presenter.
        super(bindingComponent, view, 1);
        // Eight slots: 0 to 3 are the root and the failed, loading and empty layouts, whose tags
        // are cleared below, and 4 to 7 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);

        this.cmsRecycler = (FixedRecyclerView) bindings[7];

        this.contentFrameLayout = (FrameLayout) bindings[5];

        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyLayout.setTag(null);

        this.failedLayout = (LinearLayout) bindings[1];
        this.failedLayout.setTag(null);

        this.loadingLayout = (LinearLayout) bindings[2];
        this.loadingLayout.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.swipeContainer = (SwipeRefreshLayout) bindings[6];

        // titleText is found through the titleTv id at slot 4.
        this.titleText = (TextView) bindings[4];

        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Sets bit 0x2; since executeBindings tests no bits, this only keeps hasPendingBindings true
     * until the next pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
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
     * Stores the reference only: no bit, registration or rebind follows, so no view is refreshed
     * by this call.
     */
    public void setItem(CmsFragmentPresenter item) {
        this.item = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeItem((CmsFragmentPresenter) object, fieldId);
            default:
                return false;
        }

    }

    /**
     * Field id 0 sets bit 0x1 and returns true so the library schedules a pass; other ids are
     * ignored.
     */
    private boolean onChangeItem(CmsFragmentPresenter item, int fieldId) {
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
        // Clears every pending bit without touching a view, which makes hasPendingBindings false
        // after each pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Throws RuntimeException unless the view's tag is this layout's tag string.
     */
    public static CmsFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_cms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new CmsFragmentBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
        return false;
    }
}

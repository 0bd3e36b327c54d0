/*
 * Maps the CMS root layout's seven views into fields, exposing the state layouts, the content
 * frame and a SwipeToLoadLayout with its RecyclerView target to the owning code. No view content
 * is bound from the presenter: setItem only stores a CmsRootPresenter, and executeBindings only
 * clears the bits that invalidateAll and onChangeItem set.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalrira.snail.R;
import com.zalrira.snail.business.home.cms.CmsRootPresenter;

public class CmsRootFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id-to-slot map for id-only views: slots 4 to 6 of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private CmsRootPresenter item;
    // Pending change bits; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;

    public final FrameLayout contentFrameLayout;
    public final LinearLayout emptyLayout;

    public final LinearLayout failedLayout;
    public final LinearLayout loadingLayout;
    private final LinearLayout rootLayout;
    public final RecyclerView swipeTarget;
    public final SwipeToLoadLayout swipeToLoadLayout;

    static {
        sViewsWithIds.put(R.id.contentFrameLayout, 4);
        sViewsWithIds.put(R.id.swipeToLoadLayout, 5);
        sViewsWithIds.put(R.id.swipe_target, 6);
    }

    public CmsRootFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, which onFieldChange treats as the presenter.
        super(bindingComponent, view, 1);
        // Seven slots: 0 to 3 are the root and the failed, loading and empty layouts, and 4 to 6
        // are the id-only views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);

        this.contentFrameLayout = (FrameLayout) bindings[4];

        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyLayout.setTag(null);

        this.failedLayout = (LinearLayout) bindings[1];
        this.failedLayout.setTag(null);

        this.loadingLayout = (LinearLayout) bindings[2];
        this.loadingLayout.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // swipeTarget comes from the swipe_target id at slot 6, and swipeToLoadLayout from slot 5.
        this.swipeTarget = (RecyclerView) bindings[6];
        this.swipeToLoadLayout = (SwipeToLoadLayout) bindings[5];

        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Bit 0x2 only marks the binding as pending; the next pass clears it without reading it.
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
     * Only the field changes here; no bit is set and no rebind is requested.
     */
    public void setItem(CmsRootPresenter item) {
        this.item = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeItem((CmsRootPresenter) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 0x1 and returns true, which leads the library to schedule a pass; other
     * ids return false.
     */
    private boolean onChangeItem(CmsRootPresenter item, int fieldId) {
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
        // Empties the bits under the lock so hasPendingBindings turns false; no view is changed.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * A view whose tag is not this layout's tag string, or is null, raises RuntimeException.
     */
    public static CmsRootFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_cms_root_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new CmsRootFragmentBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}

/*
 * Binds the web-door layout to a WebDoorPresenter and exposes the title TextView and the
 * RecyclerView. Its only binding is the back icon's click listener. Setting the presenter, or a
 * field-0 change from it, sets dirty bit 1 and requests a rebind. executeBindings takes and clears
 * the flags under the lock, then installs or clears the back listener. invalidateAll uses bit 2,
 * so the first pass always runs.
 */
package com.zalrira.snail.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.webdoor.presenter.WebDoorPresenter;

public class FragmentWebDoorBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    private final ImageView backIcon;
    private BackClickListener backListener;
    private long dirtyFlags;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    private WebDoorPresenter presenter;
    public final TextView titleText;

    public FragmentWebDoorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        dirtyFlags = -1L;
        // Four slots: the root and back icon at 0 and 1, found by their layout tags, and the title
        // at 2 and the RecyclerView at 3, found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        // Only the root and the back icon carried binding tags; both are cleared once mapped.
        this.backIcon.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with the invalidate-all bit, which alone passes the
            // mask-3 test in executeBindings.
            dirtyFlags = 2L;
        }

        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setPresenter(WebDoorPresenter presenter) {
        // Registers the new presenter as observed local field 0; null unregisters the old one.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);

        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPresenterChanged((WebDoorPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onPresenterChanged(WebDoorPresenter presenter, int fieldId) {
        // Only field id 0 marks the presenter dirty; other ids return false and trigger no pass.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps bits set during the pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BackClickListener androidDatabindingPresenterOnBackClickViewAndroidViewViewOnClickListener = null;
        WebDoorPresenter presenter = this.presenter;

        // A null presenter leaves the listener null, so the back icon ends up with no click
        // handler.
        if ((dirtyFlags & 3) != 0) {
            if (presenter != null) {
                if (this.backListener == null) {
                    this.backListener = new BackClickListener();
                }
                androidDatabindingPresenterOnBackClickViewAndroidViewViewOnClickListener = this.backListener
                        .bind(presenter);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.backIcon.setOnClickListener(androidDatabindingPresenterOnBackClickViewAndroidViewViewOnClickListener);
        }
    }

    public static FragmentWebDoorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other tag throws before
        // mapping.
        if (!"layout/fragment_web_door_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWebDoorBinding(bindingComponent, view);
    }

    public static class BackClickListener implements View.OnClickListener {
        private WebDoorPresenter presenter;

        public BackClickListener bind(WebDoorPresenter presenter) {
            this.presenter = presenter;
            // A null presenter yields null, so no listener that would throw is ever installed.
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            // presenter is non-null, because a listener is installed only after bind returned it.
            this.presenter.onBackClick(arg0);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

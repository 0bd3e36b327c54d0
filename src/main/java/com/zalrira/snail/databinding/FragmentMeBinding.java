/*
 * Binds the me-menu layout to a MeMenuPresenter. The constructor maps ten views, keeping four
 * clickable rows, four icons and a title, and schedules a first binding pass. setPresenter, or a
 * change reported by the observed presenter, sets a dirty bit and requests a rebind.
 * executeBindings then clears the flags and attaches click listeners that forward each row's click
 * to its presenter method. The dirty flags are the only state shared between setters and the
 * binding pass, and both read and write them under this object's lock.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.me.menu.MeMenuPresenter;

public class FragmentMeBinding extends android.databinding.ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without binding expressions to their slots in the bindings array. The
     * tagged views take slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTv, 5);
        sViewsWithIds.put(R.id.adjustFontSizeIv, 6);
        sViewsWithIds.put(R.id.myFavoriteIv, 7);
        sViewsWithIds.put(R.id.shareAppIv, 8);
        sViewsWithIds.put(R.id.contactUsIv, 9);
    }

    public final ImageView adjustFontSizeIcon;
    public final ImageView contactUsIcon;
    private final LinearLayout rootLayout;
    private CopyDownloadLinkClickListener copyDownloadLinkListener;
    private final LinearLayout contactUsRow;
    private final LinearLayout shareAppRow;
    /**
     * Bit 1 means the presenter changed and bit 2 means everything must be rebound.
     * executeBindings acts when either bit is set (mask 3).
     */
    private long dirtyFlags;
    private FontSizeSettingClickListener fontSizeSettingListener;
    private FavoritesClickListener favoritesListener;
    public final ImageView myFavoriteIcon;
    public final ImageView shareAppIcon;
    public final TextView titleText;
    private FeedbackClickListener feedbackListener;
    private final LinearLayout fontSizeRow;
    private final LinearLayout favoriteRow;
    private MeMenuPresenter presenter;

    public FragmentMeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: only slot 0, the presenter.
        super(bindingComponent, root, 1);
        dirtyFlags = -1L;
        // Fills an array of 10: the root and the four rows at 0 to 4, found by their layout tags,
        // and the title and icons at 5 to 9, found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.adjustFontSizeIcon = (ImageView) bindings[6];
        this.contactUsIcon = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag was needed only to find this view during mapping, so it is cleared
        // afterwards.
        this.rootLayout.setTag(null);
        this.fontSizeRow = (LinearLayout) bindings[1];
        this.fontSizeRow.setTag(null);
        this.favoriteRow = (LinearLayout) bindings[2];
        this.favoriteRow.setTag(null);
        this.shareAppRow = (LinearLayout) bindings[3];
        this.shareAppRow.setTag(null);
        this.contactUsRow = (LinearLayout) bindings[4];
        this.contactUsRow.setTag(null);
        this.myFavoriteIcon = (ImageView) bindings[7];
        this.shareAppIcon = (ImageView) bindings[8];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        // Guarantees the first pass runs even before any presenter is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending presenter bit. That causes no loss,
            // because bit 2 alone already passes the mask-3 test.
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

    public void setPresenter(MeMenuPresenter presenter) {
        // Moves observation to the new presenter so its notifications reach onFieldChange as local
        // field 0. Passing null stops observing.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            // OR keeps a pending invalidate-all bit.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);

        // This only schedules a pass; listeners change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The presenter in slot 0 is the only observed field; any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0:
                return onPresenterChanged((MeMenuPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onPresenterChanged(MeMenuPresenter presenter, int fieldId) {
        // Only a notification with field id 0 marks the presenter dirty and returns true. Other
        // property ids are ignored, since the pass reads nothing but the presenter reference.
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
        // Flags are copied and cleared together under the lock, so a change that arrives during
        // the pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CopyDownloadLinkClickListener androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener = null;
        FeedbackClickListener androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener = null;
        FontSizeSettingClickListener androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener = null;
        MeMenuPresenter presenter = this.presenter;
        FavoritesClickListener androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener = null;

        // With a null presenter all four locals stay null, and the block below clears every row's
        // listener.
        if ((dirtyFlags & 3) != 0) {
            if (presenter != null) {
                // Each listener object is created once and rebound on later passes, not allocated
                // again.
                if (this.copyDownloadLinkListener == null) {
                    this.copyDownloadLinkListener = new CopyDownloadLinkClickListener();
                }
                androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener = this.copyDownloadLinkListener.bind(presenter);
                if (this.feedbackListener == null) {
                    this.feedbackListener = new FeedbackClickListener();
                }
                androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener = this.feedbackListener.bind(presenter);
                if (this.fontSizeSettingListener == null) {
                    this.fontSizeSettingListener = new FontSizeSettingClickListener();
                }
                androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener = this.fontSizeSettingListener.bind(presenter);
                if (this.favoritesListener == null) {
                    this.favoritesListener = new FavoritesClickListener();
                }
                androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener = this.favoritesListener
                        .bind(presenter);
            }
        }
        // Applies the results. After a rebind with a null presenter, every row stops responding to
        // clicks.
        if ((dirtyFlags & 3) != 0) {
            this.fontSizeRow.setOnClickListener(androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener);
            this.favoriteRow.setOnClickListener(androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener);
            this.shareAppRow.setOnClickListener(androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener);
            this.contactUsRow.setOnClickListener(androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener);
        }
    }

    public static FragmentMeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag names a different layout before any mapping happens.
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeBinding(bindingComponent, view);
    }

    public static class FontSizeSettingClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public FontSizeSettingClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            // Returns null for a null presenter, so setOnClickListener clears the row instead of
            // installing a listener that would throw on click.
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            // presenter is never null here, because executeBindings calls bind only with a
            // non-null presenter.
            this.presenter.openFontSizeSetting(arg0);
        }
    }

    public static class CopyDownloadLinkClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public CopyDownloadLinkClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.copyDownloadLink(arg0);
        }
    }

    public static class FavoritesClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public FavoritesClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.openFavorites(arg0);
        }
    }

    public static class FeedbackClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public FeedbackClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.showFeedbackDialog(arg0);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

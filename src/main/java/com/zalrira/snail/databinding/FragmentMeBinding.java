package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.me.menu.MeMenuPresenter;

public class FragmentMeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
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
    private final LinearLayout firstRow;
    private FavoriteClickListener favoriteListener;
    private final LinearLayout fifthRow;
    private final LinearLayout fourthRow;
    private long dirtyFlags;
    private ContactClickListener contactListener;
    private LogoutClickListener logoutListener;
    public final ImageView myFavoriteIcon;
    public final ImageView shareAppIcon;
    public final TextView titleText;
    private ShareClickListener shareListener;
    private final LinearLayout secondRow;
    private final LinearLayout thirdRow;
    private MeMenuPresenter presenter;

    public FragmentMeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes,
                sViewsWithIds);
        this.adjustFontSizeIcon = (ImageView) bindings[6];
        this.contactUsIcon = (ImageView) bindings[9];
        this.firstRow = (LinearLayout) bindings[0];
        this.firstRow.setTag(null);
        this.secondRow = (LinearLayout) bindings[1];
        this.secondRow.setTag(null);
        this.thirdRow = (LinearLayout) bindings[2];
        this.thirdRow.setTag(null);
        this.fourthRow = (LinearLayout) bindings[3];
        this.fourthRow.setTag(null);
        this.fifthRow = (LinearLayout) bindings[4];
        this.fifthRow.setTag(null);
        this.myFavoriteIcon = (ImageView) bindings[7];
        this.shareAppIcon = (ImageView) bindings[8];
        this.titleText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
                return onPresenterChanged((MeMenuPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onPresenterChanged(MeMenuPresenter presenter, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FavoriteClickListener androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener = null;
        ShareClickListener androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener = null;
        ContactClickListener androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener = null;
        MeMenuPresenter presenter = this.presenter;
        LogoutClickListener androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 3) != 0) {
            if (presenter != null) {
                if (this.favoriteListener == null) {
                    this.favoriteListener = new FavoriteClickListener();
                }
                androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener = this.favoriteListener.bind(presenter);
                if (this.shareListener == null) {
                    this.shareListener = new ShareClickListener();
                }
                androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener = this.shareListener.bind(presenter);
                if (this.contactListener == null) {
                    this.contactListener = new ContactClickListener();
                }
                androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener = this.contactListener.bind(presenter);
                if (this.logoutListener == null) {
                    this.logoutListener = new LogoutClickListener();
                }
                androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener = this.logoutListener
                        .bind(presenter);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.secondRow.setOnClickListener(androidDatabindingPresenterOpenFontSizeSettingViewAndroidViewViewOnClickListener);
            this.thirdRow.setOnClickListener(androidDatabindingPresenterOpenFavoritesViewAndroidViewViewOnClickListener);
            this.fourthRow.setOnClickListener(androidDatabindingPresenterCopyDownloadLinkViewAndroidViewViewOnClickListener);
            this.fifthRow.setOnClickListener(androidDatabindingPresenterShowFeedbackDialogViewAndroidViewViewOnClickListener);
        }
    }

    public static FragmentMeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeBinding(bindingComponent, view);
    }

    public static class ContactClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public ContactClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.openFontSizeSetting(arg0);
        }
    }

    public static class FavoriteClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public FavoriteClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.copyDownloadLink(arg0);
        }
    }

    public static class LogoutClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public LogoutClickListener bind(MeMenuPresenter presenter) {
            this.presenter = presenter;
            return this.presenter == null ? null : this;
        }

        public void onClick(View arg0) {
            this.presenter.openFavorites(arg0);
        }
    }

    public static class ShareClickListener implements View.OnClickListener {
        private MeMenuPresenter presenter;

        public ShareClickListener bind(MeMenuPresenter presenter) {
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

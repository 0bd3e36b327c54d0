/*
 * Binds the article detail screen's views to a CmsArticleDetailActivity. The constructor pulls the
 * views out of the tagged root, and each binding pass points the back, share, favorite and setting
 * buttons at the activity's onFinishMe, onShareBtnClicked, onFavoriteBtnClicked and
 * onSettingBtnClicked. The dirty bits use 0x1 for a presenter notification, 0x2 for a new activity
 * and 0x4 for invalidateAll, and only 0x2 or 0x4 cause work. Four listener objects are cached and
 * reattached on each pass, so setting a new activity retargets all four buttons together.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.cms.CmsArticleDetailActivity;
import com.zalrira.snail.business.cms.presenter.ArticleDetailPresenter;

public class CmsArticleDetailBinding extends android.databinding.ViewDataBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the seven views without a binding expression are listed here, at indices 5 to 11; the
     * root and the four buttons, at indices 0 to 4, are found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 5);
        sViewsWithIds.put(R.id.articleTitleTv, 6);
        sViewsWithIds.put(R.id.dateTv, 7);
        sViewsWithIds.put(R.id.authorTv, 8);
        sViewsWithIds.put(R.id.nonVideoLayout, 9);
        sViewsWithIds.put(R.id.webView, 10);
        sViewsWithIds.put(R.id.videoLayout, 11);
    }
    // views
    public final TextView articleTitle;
    public final TextView authorName;
    public final TextView dateText;
    public final ImageView favoriteButton;
    public final RelativeLayout nonVideoLayout;
    public final ImageView settingButton;
    public final ImageView shareButton;
    public final TextView titleText;
    public final FrameLayout videoLayout;
    public final WebView webView;
    // variables
    private CmsArticleDetailActivity activity;
    private ArticleDetailPresenter presenter;
    private FinishClickListener finishListener;
    private ShareClickListener shareListener;
    private FavoriteClickListener favoriteListener;
    private SettingClickListener settingListener;
    private final LinearLayout rootLayout;
    private final ImageView backButton;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CmsArticleDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        // The 1 is the count of observable fields this binding can track, matching the single
        // localFieldId 0 handled in onFieldChange.
        super(bindingComponent, root, 1);
        // Size 12 covers indices 0 to 11, and each cast below must use the index its view was
        // mapped to.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.articleTitle = (TextView) bindings[6];
        this.authorName = (TextView) bindings[8];
        this.dateText = (TextView) bindings[7];
        this.favoriteButton = (ImageView) bindings[3];
        // Only the tagged views have their tag cleared; the views found by id keep whatever tag
        // they had.
        this.favoriteButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.nonVideoLayout = (RelativeLayout) bindings[9];
        this.settingButton = (ImageView) bindings[2];
        this.settingButton.setTag(null);
        this.shareButton = (ImageView) bindings[4];
        this.shareButton.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.videoLayout = (FrameLayout) bindings[11];
        this.webView = (WebView) bindings[10];
        // Records this binding on the root view, so later lookups from the root return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 alone makes the next pass rebind every button,
                // so the pending bits are not needed.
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

    public void setActivity(CmsArticleDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies property id 1 to any observers of this binding, then asks for a pass that
        // reattaches the listeners.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPresenter(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is routed; any other id reports no change, so nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((ArticleDetailPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterChanged(ArticleDetailPresenter presenter, int fieldId) {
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
            // Taking the flags and zeroing them in one locked step means a setActivity during the
            // pass leaves its bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // activity
        CmsArticleDetailActivity activity = this.activity;
        // activity.onFavoriteBtnClicked(view)
        FavoriteClickListener activityOnFavoriteBtnClickedAndroidViewViewNullableActivityOnFavoriteBtnClickedAndroidViewViewNullable = null;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity.onShareBtnClicked(view)
        ShareClickListener activityOnShareBtnClickedAndroidViewViewNullableActivityOnShareBtnClickedAndroidViewViewNullable = null;
        // activity.onFinishMe(view)
        FinishClickListener activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable = null;
        // activity.onSettingBtnClicked(view)
        SettingClickListener activityOnSettingBtnClickedAndroidViewViewNullableActivityOnSettingBtnClickedAndroidViewViewNullable = null;


        activityJavaLangObjectNull = (activity) != (null);
        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x6 is nonzero, so a non-null
        // activity gets all four listeners attached. With flags of only 0x1, nothing here or below
        // runs.
        if ((dirtyFlags & 0x6L) != 0 && activityJavaLangObjectNull) {




            // Each listener is made on the first pass that has an activity and is reused
            // afterwards, with only its target changing.
            if (finishListener == null) {
                finishListener = new FinishClickListener();
            }
            activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable = finishListener.attach(activity);

            if (shareListener == null) {
                shareListener = new ShareClickListener();
            }
            activityOnShareBtnClickedAndroidViewViewNullableActivityOnShareBtnClickedAndroidViewViewNullable = shareListener.attach(activity);

            if (favoriteListener == null) {
                favoriteListener = new FavoriteClickListener();
            }
            activityOnFavoriteBtnClickedAndroidViewViewNullableActivityOnFavoriteBtnClickedAndroidViewViewNullable = favoriteListener.attach(activity);

            if (settingListener == null) {
                settingListener = new SettingClickListener();
            }
            activityOnSettingBtnClickedAndroidViewViewNullableActivityOnSettingBtnClickedAndroidViewViewNullable = settingListener.attach(activity);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // A null activity leaves all four locals null, so this step removes the click
            // listeners from every button at once.
            this.favoriteButton.setOnClickListener(activityOnFavoriteBtnClickedAndroidViewViewNullableActivityOnFavoriteBtnClickedAndroidViewViewNullable);
            this.backButton.setOnClickListener(activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable);
            this.settingButton.setOnClickListener(activityOnSettingBtnClickedAndroidViewViewNullableActivityOnSettingBtnClickedAndroidViewViewNullable);
            this.shareButton.setOnClickListener(activityOnShareBtnClickedAndroidViewViewNullableActivityOnShareBtnClickedAndroidViewViewNullable);
        }
    }
    // Listener Stub Implementations

    public static class FavoriteClickListener implements android.view.View.OnClickListener{
        private CmsArticleDetailActivity value;
        public FavoriteClickListener attach(CmsArticleDetailActivity value) {
            this.value = value;
            // Null in gives null out, so the caller clears the button's listener rather than set
            // one whose onClick would call through null.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity attached on the latest pass.
            this.value.onFavoriteBtnClicked(arg0);
        }
    }
    public static class FinishClickListener implements android.view.View.OnClickListener{
        private CmsArticleDetailActivity value;
        public FinishClickListener attach(CmsArticleDetailActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Follows the same pattern as the favorite listener, for the back button, calling
            // onFinishMe.
            this.value.onFinishMe(arg0);
        }
    }
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private CmsArticleDetailActivity value;
        public ShareClickListener attach(CmsArticleDetailActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareBtnClicked(arg0);
        }
    }
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private CmsArticleDetailActivity value;
        public SettingClickListener attach(CmsArticleDetailActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingBtnClicked(arg0);
        }
    }
    public static CmsArticleDetailBinding bind(View view,
            android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying the article detail layout's tag is accepted; anything else throws,
        // naming the tag it found.
        if (!"layout/activity_cms_article_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CmsArticleDetailBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

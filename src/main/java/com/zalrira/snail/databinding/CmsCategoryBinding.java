/*
 * Binds the category screen's views to a CmsCategoryActivity. The constructor extracts the root,
 * back button, title, tab layout and view pager, and each binding pass points the back button at
 * the activity's onFinishMe. Dirty bit 0x2 marks a new activity, 0x4 a full invalidation and 0x1 a
 * presenter notification, and executeBindings acts only on 0x2 or 0x4. One cached listener is
 * reattached to whatever activity is current.
 */
package com.zalrira.snail.databinding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalrira.snail.R;
import com.zalrira.snail.business.cms.CmsCategoryActivity;
import com.zalrira.snail.business.cms.presenter.CategoryPresenter;

public class CmsCategoryBinding extends android.databinding.ViewDataBinding   {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Indices 2 to 4 are looked up by id; the root and back button, at 0 and 1, come from their
     * layout tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.tab_layout_id, 3);
        sViewsWithIds.put(R.id.vp, 4);
    }
    // variables
    private CmsCategoryActivity activity;
    private CategoryPresenter presenter;
    private CategoryBackListener backListener;
    private final LinearLayout rootLayout;
    private final ImageView backButton;
    public final SlidingTabLayout tabLayout;
    public final TextView titleText;
    public final ViewPager viewPager;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CmsCategoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {

        super(bindingComponent, root, 1);
        // Size 5 covers indices 0 to 4, matching the highest index used above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.tabLayout = (SlidingTabLayout) bindings[3];
        this.titleText = (TextView) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1 and 0x2, because 0x4 alone forces the whole
                // pass.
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

    public void setActivity(CmsCategoryActivity Activity) {
        this.activity = Activity;
        // Locked because executeBindings reads and clears the flags together.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPresenter(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((CategoryPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterChanged(CategoryPresenter presenter, int fieldId) {
        // Field id 0 marks 0x1, which the 0x6 mask in executeBindings skips, so such a
        // notification does not rewire the button.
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
            // Snapshot and reset under the lock, so updates made mid-pass stay pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        CmsCategoryActivity activity = this.activity;
        // activity.onFinishMe(view)
        CategoryBackListener activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable = null;


        activityJavaLangObjectNull = (activity) != (null);
        // Example: flags of 0x1 give 0x1 & 0x6 = 0, so nothing is rebound; flags of 0x2 with a
        // non-null activity attach the listener.
        if ((dirtyFlags & 0x6L) != 0 && activityJavaLangObjectNull) {



            // Created once, then retargeted by attach on every later pass.
            if (backListener == null) {
                backListener = new CategoryBackListener();
            }
            activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable = backListener.attach(activity);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null activity this passes null, which removes the click listener from the
            // back button.
            this.backButton.setOnClickListener(activityOnFinishMeAndroidViewViewNullableActivityOnFinishMeAndroidViewViewNullable);
        }
    }
    // Listener Stub Implementations

    public static class CategoryBackListener implements android.view.View.OnClickListener{
        private CmsCategoryActivity value;
        public CategoryBackListener attach(CmsCategoryActivity value) {
            this.value = value;
            // A null activity yields null, so no listener that would call through null is
            // installed.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFinishMe(arg0);
        }
    }
    public static CmsCategoryBinding bind(View view,
            android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag isn't the category layout's, reporting the tag it found.
        if (!"layout/activity_cms_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CmsCategoryBinding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

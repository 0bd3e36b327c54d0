/*
 * Binds the article-list layout to an ArticleListPresenter: it looks up twelve views once in the
 * constructor, shows the presenter's pageTitle in pagePickerText, and routes clicks on five pager
 * text views to presenter methods. setItem and the two field-change callbacks only record bits in
 * dirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock and touches only the views whose bits are set. Bit 0x1 marks a pageTitle change, 0x2 a new
 * or changed presenter, and 0x4 a full invalidation, and the five listener objects are created
 * lazily and reused across passes.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.base.FixedRecyclerView;
import com.zalrira.snail.business.cms.presenter.ArticleListPresenter;

/**
 * Binding for the article list fragment. Five pager buttons send clicks to the presenter in item,
 * and pagePickerText shows the presenter's pageTitle.
 */
public class CmsArticleListFragmentBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The id-to-slot map for views with no binding expression: slots 9 to 11 of 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The presenter last passed to setItem; executeBindings reads it once per pass, so a later
     * setItem takes effect on the next pass.
     */
    private ArticleListPresenter item;
    /**
     * Cached listener instances, null until the first pass that has a non-null presenter, then
     * reused and re-pointed instead of recreated.
     */
    private LastPageClickListener lastPageClickListener;
    private PreviousPageClickListener previousPageClickListener;
    private FirstPageClickListener firstPageClickListener;
    private NextPageClickListener nextPageClickListener;
    private PagePickerClickListener pagePickerClickListener;
    // Pending change bits; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;


    /**
     * The public fields let the owning fragment reach the state layouts, list and swipe container
     * directly; the private views are touched only inside this class.
     */
    public final LinearLayout failedLayout;
    public final SwipeRefreshLayout swipeContainer;

    public final FixedRecyclerView cmsRecycler;
    public final FrameLayout contentFrameLayout;
    private final TextView firstPageText;
    private final TextView previousPageText;
    private final TextView nextPageText;
    public final LinearLayout emptyLayout;
    private final LinearLayout rootLayout;
    private final TextView pagePickerText;
    private final TextView lastPageText;
    public final LinearLayout loadingLayout;

    static {
        sViewsWithIds.put(R.id.contentFrameLayout, 9);
        sViewsWithIds.put(R.id.swipeContainer, 10);
        sViewsWithIds.put(R.id.cmsRecycler, 11);
    }

    public CmsArticleListFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // The 2 is the number of observable slots: slot 0 watches pageTitle and slot 1 the
        // presenter, matching the dispatch in onFieldChange.
        super(bindingComponent, view, 2);

        // mapBindings walks the inflated tree once and returns 12 entries: slots 0 to 8 are the
        // views whose tags this constructor clears below, and 9 to 11 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);

        this.cmsRecycler = (FixedRecyclerView) bindings[11];

        this.contentFrameLayout = (FrameLayout) bindings[9];

        this.emptyLayout = (LinearLayout) bindings[8];
        // Each tagged view has its tag cleared once it has been mapped.
        this.emptyLayout.setTag(null);

        this.failedLayout = (LinearLayout) bindings[6];
        this.failedLayout.setTag(null);

        this.loadingLayout = (LinearLayout) bindings[7];
        this.loadingLayout.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.firstPageText = (TextView) bindings[1];
        this.firstPageText.setTag(null);

        this.previousPageText = (TextView) bindings[2];
        this.previousPageText.setTag(null);

        this.pagePickerText = (TextView) bindings[3];
        this.pagePickerText.setTag(null);

        this.nextPageText = (TextView) bindings[4];
        this.nextPageText.setTag(null);

        this.lastPageText = (TextView) bindings[5];
        this.lastPageText.setTag(null);

        this.swipeContainer = (SwipeRefreshLayout) bindings[10];

        // setRootTag attaches this binding to the root view, and invalidateAll then schedules the
        // first full pass with bit 0x4.
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x4 rather than ORing; everything is still rebound because
     * 0x4 lies inside both masks that executeBindings tests, 0x7 and 0x6.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including the initial -1 before the first pass.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setItem(ArticleListPresenter item) {
        // item is observed in slot 1. A change to its field 0 sets 0x2, which rebinds both the
        // title and the pager listeners.
        this.updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged(2) tells property callbacks on this binding that the item changed;
        // requestRebind then schedules the pass that consumes bit 0x2.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The library calls this with the slot number given to updateRegistration; returning true
        // makes it request a rebind, false ignores the event.
        switch (localFieldId) {
            case 0 :
                return this.onChangeItemTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return this.onChangeItem((ArticleListPresenter) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 0x1; any other id returns false and leaves the pending bits
     * unchanged.
     */
    private boolean onChangeItemTitle(ObservableField<String> pageTitle, int fieldId) {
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

    /**
     * Field id 0 sets 0x2, the same bit as setItem, so the title is re-read and all five listeners
     * are re-attached.
     */
    private boolean onChangeItem(ArticleListPresenter item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        String title = null;
        // Reading and clearing the bits in one locked step means a change that arrives while views
        // are being set adds fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableField<String> pageTitle = null;
        ArticleListPresenter item = this.item;
        LastPageClickListener lastPageClickListenerToSet = null;
        PreviousPageClickListener previousPageClickListenerToSet = null;
        FirstPageClickListener firstPageClickListenerToSet = null;
        NextPageClickListener nextPageClickListenerToSet = null;
        PagePickerClickListener pagePickerClickListenerToSet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Re-reads pageTitle from the current presenter and moves slot 0's observer onto it;
            // with a null presenter or field, title stays null and the observer is dropped.
            pageTitle = item != null ? item.pageTitle : null;
            this.updateRegistration(0, pageTitle);
            if (pageTitle != null) {
                title = pageTitle.get();
            }
        }

        // Listeners are prepared only when a presenter exists; each withItem stores the presenter
        // and returns the cached instance.
        if ((dirtyFlags & 0x6L) != 0L && item != null) {

            if (this.lastPageClickListener == null) {
                this.lastPageClickListener = new LastPageClickListener();
            }

            lastPageClickListenerToSet = this.lastPageClickListener.withItem(item);
            if (this.previousPageClickListener == null) {
                this.previousPageClickListener = new PreviousPageClickListener();
            }

            previousPageClickListenerToSet = this.previousPageClickListener.withItem(item);
            if (this.firstPageClickListener == null) {
                this.firstPageClickListener = new FirstPageClickListener();
            }

            firstPageClickListenerToSet = this.firstPageClickListener.withItem(item);
            if (this.nextPageClickListener == null) {
                this.nextPageClickListener = new NextPageClickListener();
            }

            nextPageClickListenerToSet = this.nextPageClickListener.withItem(item);
            if (this.pagePickerClickListener == null) {
                this.pagePickerClickListener = new PagePickerClickListener();
            }

            pagePickerClickListenerToSet = this.pagePickerClickListener.withItem(item);
        }

        // This runs even with a null item, so all five buttons lose their handlers together.
        if ((dirtyFlags & 0x6L) != 0L) {

            this.firstPageText.setOnClickListener(firstPageClickListenerToSet);
            this.previousPageText.setOnClickListener(previousPageClickListenerToSet);
            this.pagePickerText.setOnClickListener(pagePickerClickListenerToSet);
            this.nextPageText.setOnClickListener(nextPageClickListenerToSet);
            this.lastPageText.setOnClickListener(lastPageClickListenerToSet);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Only pagePickerText takes its text from pageTitle. Example: a pageTitle change sets
            // 0x1. 0x1 & 0x7 is non-zero, so the text updates, while 0x1 & 0x6 = 0 keeps the
            // listeners as they are.
            TextViewBindingAdapter.setText(this.pagePickerText, title);
        }
    }

    /**
     * Accepts only a root whose tag equals this layout's tag string; any other view, including one
     * with a null tag, gets a RuntimeException before any mapping.
     */
    public static CmsArticleListFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_cms_article_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new CmsArticleListFragmentBinding(bindingComponent, view);
    }


    /**
     * Each pager listener keeps the presenter and is reused between passes. withItem returns null
     * for a null item, so onClick never runs with a null reference.
     */
    public static class PagePickerClickListener implements View.OnClickListener {
        /**
         * Overwritten on every pass that prepares listeners, so a click reaches the presenter
         * bound most recently.
         */
        private ArticleListPresenter item;

        public PagePickerClickListener withItem(ArticleListPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Clicks on pagePickerText go to onConfirmPageClick.
            this.item.onConfirmPageClick(view);
        }
    }

    /**
     * This class and the three below follow the same withItem pattern, each forwarding the click
     * to one presenter method.
     */
    public static class NextPageClickListener implements View.OnClickListener {
        private ArticleListPresenter item;

        public NextPageClickListener withItem(ArticleListPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onNextPageClick(view);
        }
    }

    public static class FirstPageClickListener implements View.OnClickListener {
        private ArticleListPresenter item;

        public FirstPageClickListener withItem(ArticleListPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onFirstPageClick(view);
        }
    }

    public static class PreviousPageClickListener implements View.OnClickListener {
        private ArticleListPresenter item;

        public PreviousPageClickListener withItem(ArticleListPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onPreviousPageClick(view);
        }
    }

    public static class LastPageClickListener implements View.OnClickListener {
        private ArticleListPresenter item;

        public LastPageClickListener withItem(ArticleListPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onLastPageClick(view);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports that no variable id is accepted through this generic path.
        return false;
    }
}

/*
 * Binds a three-tab bottom bar to a MainActivityPresenter: each tab's icon and label colour follow
 * one ObservableBoolean field of the presenter, and a click on a tab calls that presenter's
 * matching select method. setItem(), invalidateAll() and the observable callbacks only change
 * dirtyFlags and ask for a rebind. executeBindings() later takes and clears those bits and updates
 * just the views whose masks they hit. Bit 0x1 tracks tabOneChecked, 0x2 tabThreeChecked, 0x4
 * tabTwoChecked, 0x8 the presenter and 0x10 a full refresh. Tab one drives the home views, tab two
 * the project views and tab three the center views.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.home.cms.MainActivityPresenter;

public class ActivityMain2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout id of content to slot 10 of the array mapBindings() fills; slots 0 to 9 come
     * from the binding tags on the root and the nine tab views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.content, 10);
    }

    /**
     * Each listener is created on the first pass that has a presenter and reused after that, with
     * its setItem() pointing it at the current presenter.
     */
    private HomeTabListener homeTabListener;
    private ProjectTabListener projectTabListener;
    private CenterTabListener centerTabListener;
    /**
     * Looked up by id only; no pass of executeBindings() touches it.
     */
    public final FrameLayout content;
    private final LinearLayout rootLayout;
    private final LinearLayout homeTab;
    private final ImageView homeIcon;
    private final TextView homeLabel;
    private final LinearLayout projectTab;
    private final ImageView projectIcon;
    private final TextView projectLabel;
    private final LinearLayout centerTab;
    private final ImageView centerIcon;
    private final TextView centerLabel;
    /**
     * Current presenter, null until setItem() runs; a pass with null shows every tab unselected
     * and attaches no click listeners.
     */
    private com.zalrira.snail.business.home.cms.MainActivityPresenter item;
    /**
     * Pending-change bits, read and cleared under this object's lock; it starts with every bit
     * set, but the constructor's invalidateAll() replaces that with 0x10 at once.
     */
    private long dirtyFlags = -1;

    public ActivityMain2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots: ids 0 to 2 hold the three tab booleans and id 3
        // the presenter, matching the cases in onFieldChange().
        super(bindingComponent, root, 4);
        // Fills 11 slots: the root and the nine tab views by their binding tags into slots 0 to 9,
        // and content by id into slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (FrameLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag only served to find this view, so it is reset once the view is held in a field;
        // each tagged view below gets the same reset.
        this.rootLayout.setTag(null);
        this.homeTab = (LinearLayout) bindings[1];
        this.homeTab.setTag(null);
        this.homeIcon = (ImageView) bindings[2];
        this.homeIcon.setTag(null);
        this.homeLabel = (TextView) bindings[3];
        this.homeLabel.setTag(null);
        this.projectTab = (LinearLayout) bindings[4];
        this.projectTab.setTag(null);
        this.projectIcon = (ImageView) bindings[5];
        this.projectIcon.setTag(null);
        this.projectLabel = (TextView) bindings[6];
        this.projectLabel.setTag(null);
        this.centerTab = (LinearLayout) bindings[7];
        this.centerTab.setTag(null);
        this.centerIcon = (ImageView) bindings[8];
        this.centerIcon.setTag(null);
        this.centerLabel = (TextView) bindings[9];
        this.centerLabel.setTag(null);
        // Stores this binding on the root view so that later lookups from the root can find it.
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so every icon, colour and listener
        // gets its initial state.
        invalidateAll();
    }

    /**
     * Resets the flags to the full-refresh bit alone. 0x10 falls inside every mask that
     * executeBindings() tests, so the next pass rebinds all views.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full refresh already covers the work of every other
            // bit.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a change has been recorded that executeBindings() has not applied
            // yet.
            return dirtyFlags != 0;
        }
    }

    public void setItem(com.zalrira.snail.business.home.cms.MainActivityPresenter Item) {
        // Watches the presenter itself in slot 3, so its own change notices reach onChangeItem();
        // a new presenter replaces the old one in that slot.
        updateRegistration(3, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 0x8 lies inside the 0x18 listener mask and all three tab masks, so the next pass
            // re-reads all three booleans and rebuilds the listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notice by observable slot to the handler that sets that slot's bit; an
        // unknown slot returns false and no rebind is asked for.
        switch (localFieldId) {
            case 0:
                return onChangeHomeSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeCenterSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeProjectSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeItem((com.zalrira.snail.business.home.cms.MainActivityPresenter) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 counts as a change of the boolean; any other id leaves the flags alone and
     * returns false.
     */
    private boolean onChangeHomeSelected(android.databinding.ObservableBoolean itemTabOneChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCenterSelected(android.databinding.ObservableBoolean itemTabThreeChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProjectSelected(android.databinding.ObservableBoolean itemTabTwoChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 0 from the presenter sets the same 0x8 bit as setItem(), so one notice from the
     * presenter refreshes all three tabs and the listeners.
     */
    private boolean onChangeItem(com.zalrira.snail.business.home.cms.MainActivityPresenter Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the pending bits and zeroes the field in one locked step, so a change that
            // lands while this pass runs sets a fresh bit and stays recorded for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.graphics.drawable.Drawable homeIconAndroidGraphicsDrawableDrawableHomeIconAndroidDatabindingToDrawable = null;
        int homeLabelAndroidColorAccentHomeLabelAndroidColorSecondary_text = 0;
        android.graphics.drawable.Drawable centerIconAndroidGraphicsDrawableDrawableCenterIconJavaLangObjectNullCenterIconAndroidDatabindingToDrawable = null;
        android.graphics.drawable.Drawable projectIconAndroidGraphicsDrawableDrawableProjectIconAndroidDatabindingToDrawable = null;
        int centerLabelAndroidColorAccent = 0;
        boolean itemTabThreeCheckedGet = false;
        boolean itemTabTwoCheckedGet = false;
        android.databinding.ObservableBoolean itemTabOneChecked = null;
        // Reads the presenter once into a local so the whole pass works on one value even if
        // setItem() runs meanwhile.
        com.zalrira.snail.business.home.cms.MainActivityPresenter item = this.item;
        int projectLabelAndroidColorAccent = 0;
        boolean itemTabOneCheckedGet = false;
        ProjectTabListener itemProjectTabListenerProjectTabListenerNewItemProjectTabListener = null;
        android.databinding.ObservableBoolean itemTabThreeChecked = null;
        HomeTabListener itemHomeTabListenerHomeTabListenerNewItemHomeTabListener = null;
        CenterTabListener itemCenterTabListenerCenterTabListenerNewItemCenterTabListener = null;
        android.databinding.ObservableBoolean itemTabTwoChecked = null;
        // 0x1f covers all five bits; with none set, nothing below is computed and no view changes.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Listeners are rebuilt only on a full refresh or a presenter change; with no
            // presenter they stay null, so the tabs below lose their click handling.
            if (((dirtyFlags & 0x18L) != 0) && (item) != null) {
                itemProjectTabListenerProjectTabListenerNewItemProjectTabListener = ((projectTabListener == null) ? (projectTabListener = new ProjectTabListener()) : projectTabListener).setItem(item);
                itemHomeTabListenerHomeTabListenerNewItemHomeTabListener = ((homeTabListener == null) ? (homeTabListener = new HomeTabListener()) : homeTabListener).setItem(item);
                itemCenterTabListenerCenterTabListenerNewItemCenterTabListener = ((centerTabListener == null) ? (centerTabListener = new CenterTabListener()) : centerTabListener).setItem(item);
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                if (item != null) {
                    itemTabOneChecked = item.tabOneChecked;
                }
                // Registers the current tabOneChecked in slot 0 on each such pass, so after a
                // presenter swap only the new presenter's boolean reaches this binding.
                updateRegistration(0, itemTabOneChecked);


                // A missing presenter or field leaves the value false, which shows the unselected
                // state.
                if (itemTabOneChecked != null) {
                    itemTabOneCheckedGet = itemTabOneChecked.get();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (itemTabOneCheckedGet) {
                        {
                            dirtyFlags |= 0x40L;
                        }
                        {
                            dirtyFlags |= 0x10000L;
                        }
                    } else {
                        {
                            dirtyFlags |= 0x20L;
                        }
                        {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                }


                // Example: tabOneChecked true gives home_select and colorAccent; false or missing
                // gives home and secondary_text.
                if (itemTabOneCheckedGet) {
                    homeIconAndroidGraphicsDrawableDrawableHomeIconAndroidDatabindingToDrawable = getDrawableFromResource(homeIcon, R.drawable.home_select);
                } else {
                    homeIconAndroidGraphicsDrawableDrawableHomeIconAndroidDatabindingToDrawable = getDrawableFromResource(homeIcon, R.drawable.home);
                }
                if (itemTabOneCheckedGet) {
                    homeLabelAndroidColorAccentHomeLabelAndroidColorSecondary_text = getColorFromResource(homeLabel, R.color.colorAccent);
                } else {
                    homeLabelAndroidColorAccentHomeLabelAndroidColorSecondary_text = getColorFromResource(homeLabel, R.color.secondary_text);
                }
            }
            // Center views follow tabThreeChecked through slot 1 and bit 0x2, mask 0x1a = 0x10 |
            // 0x8 | 0x2.
            if (((dirtyFlags & 0x1aL) != 0)) {

                if (item != null) {
                    itemTabThreeChecked = item.tabThreeChecked;
                }
                updateRegistration(1, itemTabThreeChecked);


                if (itemTabThreeChecked != null) {
                    itemTabThreeCheckedGet = itemTabThreeChecked.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (itemTabThreeCheckedGet) {
                        {
                            dirtyFlags |= 0x400L;
                        }
                        {
                            dirtyFlags |= 0x1000L;
                        }
                    } else {
                        {
                            dirtyFlags |= 0x200L;
                        }
                        {
                            dirtyFlags |= 0x800L;
                        }
                    }
                }


                if (itemTabThreeCheckedGet) {
                    centerIconAndroidGraphicsDrawableDrawableCenterIconJavaLangObjectNullCenterIconAndroidDatabindingToDrawable = getDrawableFromResource(centerIcon, R.drawable.center_select);
                } else {
                    centerIconAndroidGraphicsDrawableDrawableCenterIconJavaLangObjectNullCenterIconAndroidDatabindingToDrawable = getDrawableFromResource(centerIcon, R.drawable.center);
                }
                if (itemTabThreeCheckedGet) {
                    centerLabelAndroidColorAccent = getColorFromResource(centerLabel, R.color.colorAccent);
                } else {
                    centerLabelAndroidColorAccent = getColorFromResource(centerLabel, R.color.secondary_text);
                }
            }
            // Project views follow tabTwoChecked through slot 2 and bit 0x4; if only that boolean
            // changes, the flags are 0x4, both tab tests above fail and only this block and the
            // project update at the end run.
            if (((dirtyFlags & 0x1cL) != 0)) {

                if (item != null) {
                    itemTabTwoChecked = item.tabTwoChecked;
                }
                updateRegistration(2, itemTabTwoChecked);


                if (itemTabTwoChecked != null) {
                    itemTabTwoCheckedGet = itemTabTwoChecked.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (itemTabTwoCheckedGet) {
                        {
                            dirtyFlags |= 0x100L;
                        }
                        {
                            dirtyFlags |= 0x4000L;
                        }
                    } else {
                        {
                            dirtyFlags |= 0x80L;
                        }
                        {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                }


                if (itemTabTwoCheckedGet) {
                    projectIconAndroidGraphicsDrawableDrawableProjectIconAndroidDatabindingToDrawable = getDrawableFromResource(projectIcon, R.drawable.project_select);
                } else {
                    projectIconAndroidGraphicsDrawableDrawableProjectIconAndroidDatabindingToDrawable = getDrawableFromResource(projectIcon, R.drawable.project);
                }
                if (itemTabTwoCheckedGet) {
                    projectLabelAndroidColorAccent = getColorFromResource(projectLabel, R.color.colorAccent);
                } else {
                    projectLabelAndroidColorAccent = getColorFromResource(projectLabel, R.color.secondary_text);
                }
            }
        }

        // The home listener goes on homeTab, not on the outer rootLayout.
        if ((dirtyFlags & 0x18L) != 0) {

            this.homeTab.setOnClickListener(itemHomeTabListenerHomeTabListenerNewItemHomeTabListener);

            // projectTab gets the listener that calls selectTabTwo() and centerTab the one that
            // calls selectTabThree(), matching the boolean each tab's views show.
            this.projectTab.setOnClickListener(itemProjectTabListenerProjectTabListenerNewItemProjectTabListener);

            this.centerTab.setOnClickListener(itemCenterTabListenerCenterTabListenerNewItemCenterTabListener);
        }
        // Each view update tests the same mask as its compute block above, so a value is applied
        // only in a pass where it was computed and never as the local's default.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.homeIcon, homeIconAndroidGraphicsDrawableDrawableHomeIconAndroidDatabindingToDrawable);
            this.homeLabel.setTextColor(homeLabelAndroidColorAccentHomeLabelAndroidColorSecondary_text);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.projectIcon, projectIconAndroidGraphicsDrawableDrawableProjectIconAndroidDatabindingToDrawable);
            this.projectLabel.setTextColor(projectLabelAndroidColorAccent);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.centerIcon, centerIconAndroidGraphicsDrawableDrawableCenterIconJavaLangObjectNullCenterIconAndroidDatabindingToDrawable);
            this.centerLabel.setTextColor(centerLabelAndroidColorAccent);
        }
    }
    // Listener Stub Implementations
    public static class HomeTabListener implements View.OnClickListener {
        /**
         * Attached to a view only after setItem() got a non-null presenter, because a null one
         * makes setItem() return null instead of this listener.
         */
        private MainActivityPresenter item;

        /**
         * Returns itself so executeBindings() can pass the result straight to
         * setOnClickListener(); for null it returns null, which removes the click handler.
         */
        public HomeTabListener setItem(MainActivityPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            item.selectTabOne(arg0);
        }
    }
    /**
     * Same pattern as HomeTabListener, forwarding project-tab clicks to selectTabTwo().
     */
    public static class ProjectTabListener implements View.OnClickListener {
        private MainActivityPresenter item;

        public ProjectTabListener setItem(MainActivityPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            item.selectTabTwo(arg0);
        }
    }
    /**
     * Same pattern for the center tab, whose clicks go to selectTabThree().
     */
    public static class CenterTabListener implements View.OnClickListener {
        private MainActivityPresenter item;

        public CenterTabListener setItem(MainActivityPresenter item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            item.selectTabThree(arg0);
        }
    }
    /**
     * Accepts only a root whose tag names this layout; any other view, including one with no tag,
     * throws a RuntimeException before any view lookup.
     */
    public static ActivityMain2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMain2Binding(bindingComponent, view);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Binds the font size settings layout and makes its back button call the activity's onFinishMe. No
 * observables are registered, so only invalidateAll and setActivity set dirty bits.
 * executeBindings takes and clears those bits under the lock. When either bit in 0x3 is present,
 * it sets the back button's listener, built once and then re-pointed.
 */
package com.zalrira.snail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.setting.FontSizeSettingActivity;

public class FontSizeSettingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
        sViewsWithIds.put(R.id.sizeTv, 4);
        sViewsWithIds.put(R.id.webView, 5);
    }

    public final SeekBar seekBar;
    public final TextView sizeTv;
    public final TextView titleTv;
    public final WebView webView;

    private final LinearLayout rootLayout;
    private final ImageView backButton;

    private BackClickListener clickListener;

    /**
     * All bits are set at start, so hasPendingBindings() is true until the first pass.
     */
    private long dirtyFlags = -1;

    public FontSizeSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero local fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The array has 6 slots. Slot 0 is the root, slot 1 the back button found by its binding
        // tag, and slots 2 to 5 come from the ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.seekBar = (SeekBar) bindings[3];
        this.sizeTv = (TextView) bindings[4];
        this.titleTv = (TextView) bindings[2];
        this.webView = (WebView) bindings[5];
        this.setRootTag(root);
        // Runs after every view field is assigned, because the scheduled pass reads backButton.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh and setActivity uses 0x1. The pass tests both through
            // 0x3.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No field is observed here. The activity is only picked up on the next executeBindings()
     * pass.
     */
    public void setActivity(FontSizeSettingActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Passing the same activity again still sets 0x1, so the back button is rewired on the
            // next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered here, so no field change can mark the binding dirty or request a
        // rebind.
        return false;
    }

    /**
     * Null until setActivity runs, and read only inside executeBindings.
     */
    private FontSizeSettingActivity activity;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a setter racing this pass keeps its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BackClickListener activityOnFinishMeAndroidViewViewOnClickListener = null;
        FontSizeSettingActivity activity = this.activity;

        // Example: setActivity(a) sets 0x1, and 0x1 & 0x3 = 0x1, so the listener is aimed at a.
        // With a null activity the local stays null.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            if (clickListener == null) {
                clickListener = new BackClickListener();
            }
            activityOnFinishMeAndroidViewViewOnClickListener = clickListener.setActivity(activity);
        }
        // With no activity this installs null and clears any earlier click handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(activityOnFinishMeAndroidViewViewOnClickListener);
        }
    }

    public static FontSizeSettingBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's marker tag. Anything else throws.
        if (!"layout/activity_font_size_setting_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FontSizeSettingBinding(bindingComponent, root);
    }

    public static class BackClickListener implements View.OnClickListener {
        private FontSizeSettingActivity activity;

        public BackClickListener setActivity(FontSizeSettingActivity activity) {
            this.activity = activity;
            // A null result makes executeBindings detach the listener, so onClick never runs with
            // a null activity.
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.activity.onFinishMe(arg0);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

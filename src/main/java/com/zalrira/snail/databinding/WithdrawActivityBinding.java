/*
 * Binds the withdraw layout to a WithdrawActivity and a WithdrawViewModel: the view model's
 * balanceText fills amountText, its balanceLoaded flag enables withdrawButton, and three reused
 * listeners send clicks on the back, transaction-list and withdraw views to the activity. Setters
 * and field callbacks only OR bits into dirtyFlags and request a rebind: 0x1 balanceText changed,
 * 0x2 balanceLoaded changed, 0x4 view model, 0x8 activity, 0x10 full invalidation. executeBindings
 * snapshots and clears the bits, re-reads only the values whose masks match, moves the slot 0 and
 * slot 1 observers onto the current view model's fields, then updates only the affected views.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dq.itopic.activity.Wallet.WithdrawActivity;
import com.dq.itopic.activity.Wallet.WithdrawViewModel;
import com.zalrira.snail.R;

public class WithdrawActivityBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds only title_rl, at slot 5 of 6.
     */
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * activity and viewModel are each read once per pass in executeBindings.
     */
    private WithdrawActivity activity;
    private WithdrawBackClickListener backClickListener;
    // Pending change bits; -1 marks everything dirty until the first bind
    private long dirtyFlags = -1L;
    /**
     * Cached listeners, created on the first pass with a non-null activity and reused afterwards.
     */
    private TransactionListClickListener transactionListClickListener;
    private WithdrawClickListener withdrawClickListener;
    private WithdrawViewModel viewModel;

    /**
     * The private views are driven only by executeBindings; titleLayout is the one view exposed.
     */
    private final ImageView backButton;
    private final LinearLayout container;
    private final Button withdrawButton;

    public final RelativeLayout titleLayout;

    private final TextView transactionListButton;
    private final TextView amountText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
    }

    public WithdrawActivityBinding(DataBindingComponent bindingComponent, View view) {
        // Three observable slots: 0 for balanceText, 1 for balanceLoaded and 2 for the view model,
        // as onFieldChange dispatches them.
        super(bindingComponent, view, 3);

        // Six slots: 0 to 4 are the views whose tags are cleared below, and slot 5 is title_rl
        // from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);

        this.transactionListButton = (TextView) bindings[2];
        this.transactionListButton.setTag(null);

        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);

        this.withdrawButton = (Button) bindings[4];
        this.withdrawButton.setTag(null);

        this.titleLayout = (RelativeLayout) bindings[5];

        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * 0x10 lies in every mask executeBindings tests (0x18, 0x17, 0x15, 0x16), so overwriting the
     * bits with it rebinds everything.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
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
     * Bit 0x8 selects only the listener step: 0x8 & 0x18 is non-zero while 0x8 & 0x17 = 0, so the
     * balance text and button state are not re-read.
     */
    public void setActivity(WithdrawActivity activity) {
        this.activity = activity;

        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(WithdrawViewModel viewModel) {
        // Registering in slot 2 lets view-model change events reach onChangeViewModel; bit 0x4
        // then re-reads both fields through the 0x15 and 0x16 masks, while 0x4 & 0x18 = 0 leaves
        // the listeners as they are.
        this.updateRegistration(2, viewModel);
        this.viewModel = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 hold the fields that executeBindings last registered there: balanceText
        // and balanceLoaded.
        switch (localFieldId) {
            case 0 :
                return this.onChangeViewModelAmount((ObservableField) object, fieldId);
            case 1 :
                return this.onChangeViewModelEnabled((ObservableField) object, fieldId);
            case 2 :
                return this.onChangeViewModel((WithdrawViewModel) object, fieldId);
            default:
                return false;
        }

    }
    
    /**
     * Field id 0 on balanceText sets 0x1; that bit lies in 0x15 only, so only amountText is
     * refreshed.
     */
    private boolean onChangeViewModelAmount(ObservableField<String> viewModelAmount, int fieldId) {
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
     * Field id 0 on balanceLoaded sets 0x2, inside 0x16 only, so only withdrawButton's enabled
     * state is refreshed.
     */
    private boolean onChangeViewModelEnabled(ObservableField<Boolean> viewModelEnabled, int fieldId) {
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

    /**
     * Field id 0 on the view model sets 0x4, the same bit as setViewModel, so both fields are
     * re-read.
     */
    private boolean onChangeViewModel(WithdrawViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        boolean viewModelEnabled = false;
        ObservableField<Boolean> withdrawViewModelBalanceLoaded = null;

        String viewModelBalanceTextGet = null;
        Boolean viewModelBalanceLoadedGet = null;
        WithdrawClickListener withdrawClickListenerToSet = null;

        ObservableField<String> withdrawViewModelBalanceText = null;
        WithdrawBackClickListener backClickListenerToSet = null;
        TransactionListClickListener transactionListClickListenerToSet = null;
        // Taking and clearing the bits under one lock keeps changes that arrive mid-pass for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WithdrawActivity activity = this.activity;
        WithdrawViewModel viewModel = this.viewModel;

        // Listeners are rebuilt only for an activity change or full invalidation, and only with a
        // non-null activity; otherwise the three ToSet values stay null.
        if ((dirtyFlags & 0x18L) != 0L && activity != null) {
            if (this.withdrawClickListener == null) {
                this.withdrawClickListener = new WithdrawClickListener();
            }

            withdrawClickListenerToSet = this.withdrawClickListener.withActivity(activity);
            if (this.backClickListener == null) {
                this.backClickListener = new WithdrawBackClickListener();
            }

            backClickListenerToSet = this.backClickListener.withActivity(activity);
            if (this.transactionListClickListener == null) {
                this.transactionListClickListener = new TransactionListClickListener();
            }

            transactionListClickListenerToSet = this.transactionListClickListener.withActivity(activity);
        }

        // The outer mask 0x17 is the union of the two inner ones, 0x15 and 0x16.
        if ((dirtyFlags & 0x17L) != 0L) {
            if ((dirtyFlags & 0x15L) != 0L) {
                if (viewModel != null) {
                    withdrawViewModelBalanceText = viewModel.balanceText;
                }

                // Moves slot 0's observer to the current balanceText, or drops it when the view
                // model or field is null, which leaves the text null.
                this.updateRegistration(0, withdrawViewModelBalanceText);

                if (withdrawViewModelBalanceText != null) {
                    viewModelBalanceTextGet = withdrawViewModelBalanceText.get();
                }
            }

            if ((dirtyFlags & 0x16L) != 0L) {
                if (viewModel != null) {
                    withdrawViewModelBalanceLoaded = viewModel.balanceLoaded;
                }

                this.updateRegistration(1, withdrawViewModelBalanceLoaded);

                if (withdrawViewModelBalanceLoaded != null) {
                    viewModelBalanceLoadedGet = withdrawViewModelBalanceLoaded.get();
                }

                // safeUnbox turns a null Boolean into false, so the button stays disabled until
                // balanceLoaded holds true; a view model whose balanceLoaded has no value yet
                // gives null, then false.
                viewModelEnabled = DynamicUtil.safeUnbox(viewModelBalanceLoadedGet);
            }
        }

        // With a null activity this clears all three click listeners together.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.backButton.setOnClickListener(backClickListenerToSet);
            this.transactionListButton.setOnClickListener(transactionListClickListenerToSet);
            this.withdrawButton.setOnClickListener(withdrawClickListenerToSet);
        }

        // Example: a balanceText change sets 0x1; 0x1 & 0x15 = 0x1 sets the text, while 0x1 & 0x16
        // = 0 leaves the button's enabled state alone.
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, viewModelBalanceTextGet);
        }

        if ((dirtyFlags & 0x16L) != 0L) {
            this.withdrawButton.setEnabled(viewModelEnabled);
        }
    }

    public static WithdrawActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's tag string, including a null tag, raises
        // RuntimeException.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }

        return new WithdrawActivityBinding(bindingComponent, view);
    }

    /**
     * Each of the three listener classes stores the activity in withActivity and returns null for
     * a null activity, so the views then receive null instead of a listener.
     */
    public static class WithdrawBackClickListener implements View.OnClickListener {
        private WithdrawActivity activity;

        public WithdrawBackClickListener withActivity(WithdrawActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Back clicks go to onBackBtnClicked; the two classes below forward to
            // onTransactionListBtnClicked and onWithdrawBtnClicked.
            this.activity.onBackBtnClicked(view);
        }
    }

    public static class TransactionListClickListener implements View.OnClickListener {
        private WithdrawActivity activity;

        public TransactionListClickListener withActivity(WithdrawActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onTransactionListBtnClicked(view);
        }
    }

    public static class WithdrawClickListener implements View.OnClickListener {
        private WithdrawActivity activity;

        public WithdrawClickListener withActivity(WithdrawActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.activity.onWithdrawBtnClicked(view);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id.
        return false;
    }
}

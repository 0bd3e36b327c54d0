/*
 * Fills the transaction detail screen from seven string fields of a TransactionDetailPresenter and
 * wires the back icon to a TransactionDetailActivity. The presenter is observed in slot 7 and its
 * fields in slots 0 to 6, and onFieldChange turns each field change into its own dirty bit.
 * executeBindings copies and clears the bits, then re-reads, re-registers and writes each field
 * whose bit is set, or all of them when the presenter bit or the full-rebind bit is set. The
 * activity is used only for the back click, so setting it never re-reads any text.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dq.itopic.activity.Wallet.TransactionDetailActivity;
import com.dq.itopic.activity.Wallet.presenter.TransactionDetailPresenter;
import com.zalrira.snail.R;

/**
 * Binds the transaction detail layout to a presenter and an activity. Dirty bits 1 to 64 are
 * title, amount, number, time, paymentFee, note and systemFee. 128 is the presenter, 256 the
 * activity and 512 a full rebind.
 */
public class ActivityTransactionDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ImageView backIv;
    private final ScrollView scrollView;
    private final TextView tvAmount;
    public final TextView tvNote;
    private final TextView tvPaymentFee;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvSystemFee;
    public final RelativeLayout titleRl;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets 512; it is guarded by
     * the lock on this.
     */
    private long dirtyFlags = -1;
    private TransactionDetailActivity activity;
    private BackClickListener backListener;
    private TransactionDetailPresenter viewModel;
    private final TextView tvNumber;

    public ActivityTransactionDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 8 observable slots: 0 to 6 hold the presenter's fields and 7 the presenter itself.
        super(bindingComponent, view, 8);
        // 10 view slots: tagged views fill 0 to 8, and the title bar, matched by id, fills 9.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.backIv = (ImageView) bindings[1];
        this.titleRl = (RelativeLayout) bindings[9];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tvAmount = (TextView) bindings[8];
        this.tvTime = (TextView) bindings[2];
        this.tvNote = (TextView) bindings[6];
        this.tvNumber = (TextView) bindings[3];
        this.tvPaymentFee = (TextView) bindings[4];
        this.tvSystemFee = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[5];
        this.backIv.setTag(null);
        this.tvAmount.setTag(null);
        this.tvTime.setTag(null);
        this.tvNote.setTag(null);
        this.tvNumber.setTag(null);
        this.tvPaymentFee.setTag(null);
        this.tvSystemFee.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static ActivityTransactionDetailBinding bind(View view, DataBindingComponent bindingComponent) {

        // A null tag or a tag for another layout throws before any view is cast.
        if (!"layout/activity_transaction_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTransactionDetailBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 512 is part of every mask in executeBindings, so assigning it replaces any
            // pending bits.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void setActivity(TransactionDetailActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 256 refreshes only the back listener; no text mask includes it.
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(TransactionDetailPresenter viewModel) {
        // Observing the presenter makes its own property changes arrive as slot 7 and set bit 128.
        updateRegistration(7, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast holds only while these slots match the updateRegistration calls in
        // executeBindings and setViewModel; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAmount((ObservableField<String>) object, fieldId);
            case 2:
                // Slot 2 feeds number, which is shown in tvNumber.
                return onChangeNumber((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeTime((ObservableField<String>) object, fieldId);
            case 4:
                return onChangePaymentFee((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeNote((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeSystemFee((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModel((TransactionDetailPresenter) object, fieldId);
        }
        return false;
    }

    /**
     * Watches presenter.label, which is shown in tvTitle, and sets bit 1.
     */
    private boolean onChangeTitle(ObservableField<String> ViewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeAmount(ObservableField<String> ViewModelAmount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeNumber(ObservableField<String> ViewModelNumber, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    /**
     * Watches presenter.date, which is shown in tvTime, and sets bit 8.
     */
    private boolean onChangeTime(ObservableField<String> ViewModelDate, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    private boolean onChangePaymentFee(ObservableField<String> ViewModelPaymentFee, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    /**
     * Watches presenter.remark, which is shown in tvNote, and sets bit 32.
     */
    private boolean onChangeNote(ObservableField<String> ViewModelRemark, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSystemFee(ObservableField<String> ViewModelSystemFee, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
        }
        return false;
    }

    /**
     * Sets the same bit 128 as setViewModel, so every field is re-read.
     */
    private boolean onChangeViewModel(TransactionDetailPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock lets changes that arrive during the pass set new bits for a
            // later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelLabelGet = null;
        BackClickListener ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = null;
        TransactionDetailActivity activity = this.activity;
        TransactionDetailPresenter viewModel = this.viewModel;
        String viewModelRemarkGet = null;
        String viewModelAmountGet = null;
        ObservableField<String> viewModelSystemFee = null;
        ObservableField<String> viewModelLabel = null;
        ObservableField<String> viewModelRemark = null;
        ObservableField<String> viewModelDate = null;
        String viewModelNumberGet = null;
        ObservableField<String> viewModelAmount = null;
        String viewModelDateGet = null;
        ObservableField<String> viewModelNumber = null;
        String viewModelPaymentFeeGet = null;
        ObservableField<String> viewModelPaymentFee = null;
        String viewModelSystemFeeGet = null;
        // 768 = 512|256: the back listener depends only on the activity reference; a null activity
        // leaves the local null and clears the click.
        if ((dirtyFlags & 768) != 0) {
            if (activity != null) {
                if (this.backListener == null) {
                    this.backListener = new BackClickListener();
                }
                ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = this.backListener.init(activity);
            }
        }
        // 767 is every bit except 256 (1023 - 256), so a change to the activity alone skips all
        // field reads.
        if ((dirtyFlags & 767) != 0) {
            // 641 = 512|128|1, so a label change (dirtyFlags 1) enters here, as does any presenter
            // change or full rebind.
            if ((dirtyFlags & 641) != 0) {
                if (viewModel != null) {
                    viewModelLabel = viewModel.label;
                }
                // This runs even when viewModelLabel is null, so slot 0 drops any field from a
                // previous presenter.
                updateRegistration(0, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }
            if ((dirtyFlags & 642) != 0) {
                if (viewModel != null) {
                    viewModelAmount = viewModel.amount;
                }
                updateRegistration(1, viewModelAmount);
                if (viewModelAmount != null) {
                    viewModelAmountGet = viewModelAmount.get();
                }
            }
            if ((dirtyFlags & 644) != 0) {
                if (viewModel != null) {
                    viewModelNumber = viewModel.number;
                }
                updateRegistration(2, viewModelNumber);
                if (viewModelNumber != null) {
                    viewModelNumberGet = viewModelNumber.get();
                }
            }
            if ((dirtyFlags & 648) != 0) {
                if (viewModel != null) {
                    viewModelDate = viewModel.date;
                }
                updateRegistration(3, viewModelDate);
                if (viewModelDate != null) {
                    viewModelDateGet = viewModelDate.get();
                }
            }
            // 656 = 512|128|16 selects the payment fee.
            if ((dirtyFlags & 656) != 0) {
                if (viewModel != null) {
                    viewModelPaymentFee = viewModel.paymentFee;
                }
                updateRegistration(4, viewModelPaymentFee);
                if (viewModelPaymentFee != null) {
                    viewModelPaymentFeeGet = viewModelPaymentFee.get();
                }
            }
            if ((dirtyFlags & 672) != 0) {
                if (viewModel != null) {
                    viewModelRemark = viewModel.remark;
                }
                updateRegistration(5, viewModelRemark);
                if (viewModelRemark != null) {
                    viewModelRemarkGet = viewModelRemark.get();
                }
            }
            // 704 = 512|128|64 selects the system fee.
            if ((dirtyFlags & 704) != 0) {
                if (viewModel != null) {
                    viewModelSystemFee = viewModel.systemFee;
                }
                updateRegistration(6, viewModelSystemFee);
                if (viewModelSystemFee != null) {
                    viewModelSystemFeeGet = viewModelSystemFee.get();
                }
            }
        }
        // Only the activity bit and the full-rebind bit reset the listener; text changes leave it
        // alone.
        if ((dirtyFlags & 768) != 0) {
            this.backIv.setOnClickListener(ActivityOnBackBtnClickedAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener);
        }
        // Each write uses the same mask as its read, so a view is written only when its local was
        // refreshed; a null presenter or field writes null, which shows empty text.
        if ((dirtyFlags & 648) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, viewModelDateGet);
        }
        if ((dirtyFlags & 644) != 0) {
            // number is written into tvNumber. Its mask 644 = 512|128|4 matches the read above.
            TextViewBindingAdapter.setText(this.tvNumber, viewModelNumberGet);
        }
        if ((dirtyFlags & 656) != 0) {
            TextViewBindingAdapter.setText(this.tvPaymentFee, viewModelPaymentFeeGet);
        }
        if ((dirtyFlags & 641) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelLabelGet);
        }
        if ((dirtyFlags & 704) != 0) {
            TextViewBindingAdapter.setText(this.tvSystemFee, viewModelSystemFeeGet);
        }
        if ((dirtyFlags & 642) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, viewModelAmountGet);
        }
        if ((dirtyFlags & 672) != 0) {
            TextViewBindingAdapter.setText(this.tvNote, viewModelRemarkGet);
        }
    }

    /**
     * Forwards back clicks to the activity; init returns null for a null activity, so the view is
     * left with no listener.
     */
    public static class BackClickListener implements View.OnClickListener {
        private TransactionDetailActivity activity;

        public BackClickListener init(TransactionDetailActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the activity from the last non-null init.
            this.activity.onBackBtnClicked(arg0);
        }
    }

    static {
        // Slot 9 must match the bindings[9] cast in the constructor.
        sViewsWithIds.put(R.id.title_rl, 9);
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

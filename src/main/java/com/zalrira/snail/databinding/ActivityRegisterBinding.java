/*
 * Keeps an inflated register screen and a RegisterViewModel in step in both directions. Changes in
 * the model reach onFieldChange, which sets one dirty bit per field, and the base class then runs
 * executeBindings. That method copies and clears the bits under the lock, re-reads and
 * re-registers each observable whose bit is set, and writes only those values into the views.
 * Typing flows back through the three InverseBindingListener watchers, which copy edit text into
 * the model's fields. Clicks go through two reusable listener objects that forward to the model;
 * they are re-pointed only when the model reference itself is dirty.
 */
package com.zalrira.snail.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.login.viewmodel.RegisterViewModel;

/**
 * Binds the register layout to a RegisterViewModel. Dirty bits: 1 confirmPassword, 2 password,
 * 4 registerEnabled, 8 phone, 16 view model, 32 full rebind. A field refreshes when its own bit,
 * 16 or 32 is set. For example, a confirmPassword change uses mask 49 = 32|16|1.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * Null means mapBindings receives no included layouts to resolve.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the static
     * block fills it with slots 6 and 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backIv;
    public final ImageView closeBtnIv;
    /**
     * Starts with every bit set, so nothing is missed before the constructor's invalidateAll
     * narrows it to 32; every read and write holds the lock on this.
     */
    private long dirtyFlags = -1;
    public final EditText passwordEdit;
    public final EditText phoneEdit;
    public final TextView titleTv;
    public final EditText confirmPasswordEdit;
    public final Button submitBtn;
    private final LinearLayout containerLayout;
    /**
     * Created lazily on the first pass with a non-null model, then reused and only re-pointed
     * through init.
     */
    private CloseClickListener closeListener;
    private RegisterViewModel viewModel;
    private SubmitClickListener submitListener;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View view) {
        // 5 is the number of observable slots used with updateRegistration: 0 to 3 for the model's
        // fields and 4 for the model itself.
        super(bindingComponent, view, 5);
        // 8 is the size of the view array: tagged views fill slots 0 to 5, and the title and close
        // icon, matched by id, fill 6 and 7.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.closeBtnIv = (ImageView) bindings[7];
        this.phoneEdit = (EditText) bindings[4];
        // Binding tags only help find views during mapping, so they are cleared once the view is
        // taken; the title and close icon were matched by id and are left untouched.
        this.phoneEdit.setTag(null);
        this.confirmPasswordEdit = (EditText) bindings[3];
        this.confirmPasswordEdit.setTag(null);
        this.backIv = (ImageView) bindings[1];
        this.backIv.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.passwordEdit = (EditText) bindings[2];
        this.passwordEdit.setTag(null);
        this.submitBtn = (Button) bindings[5];
        this.submitBtn.setTag(null);
        this.titleTv = (TextView) bindings[6];
        setRootTag(view);
        // Queues the first full bind (bit 32), so every view gets its text, click listener and
        // watcher.
        invalidateAll();
    }

    public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {

        // Calling equals on the literal makes a null tag fail this check instead of throwing
        // NullPointerException; any tag for another layout throws RuntimeException.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because bit 32 is part of every mask in executeBindings, so
            // any older bits would add nothing.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bits, and again
            // after any change sets a bit.
            return this.dirtyFlags != 0;
        }
    }

    public void setViewModel(RegisterViewModel viewModel) {
        // Slot 4 observes the model itself and replaces any registration of a previous model; its
        // property changes come back as localFieldId 4 and set bit 16.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 makes the next pass re-read every model field and re-point both click
            // listeners.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so each cast holds only
        // while these cases match the registrations in executeBindings and setViewModel; an
        // unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeConfirmPassword((ObservableField<String>) object, fieldId);
            case 1:
                return onChangePassword((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeRegisterEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangePhone((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModel((RegisterViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeConfirmPassword(ObservableField<String> ViewModelConfirmPassword, int fieldId) {
        // Only fieldId 0 marks confirmPassword dirty. Any other property id returns false and
        // requests no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * Same rule as confirmPassword, setting bit 2 so only passwordEdit is rewritten.
     */
    private boolean onChangePassword(ObservableField<String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /**
     * Bit 4 affects only the submit button's enabled state.
     */
    private boolean onChangeRegisterEnabled(ObservableBoolean ViewModelRegisterEnabled, int fieldId) {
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
     * Watches viewModel.username, the field shown in phoneEdit, and sets bit 8.
     */
    private boolean onChangePhone(ObservableField<String> ViewModelUsername, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    /**
     * Sets the same bit 16 as setViewModel, so a property change on the model re-reads all of its
     * fields.
     */
    private boolean onChangeViewModel(RegisterViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and causes another pass, so it is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RegisterViewModel viewModel = this.viewModel;
        boolean viewModelRegisterEnabledGet = false;
        ObservableField<String> viewModelConfirmPassword = null;
        ObservableBoolean viewModelRegisterEnabled = null;
        String viewModelPasswordGet = null;
        String viewModelPhoneGet = null;
        String viewModelConfirmPasswordGet = null;
        SubmitClickListener ViewModelRegisterClickViewModelOnRegisterClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = null;
        ObservableField<String> viewModelPassword = null;
        CloseClickListener ViewModelCloseClickViewModelOnCloseClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = null;
        ObservableField<String> viewModelPhone = null;
        // 63 is all six bits combined; any set bit means at least one model value must be read.
        if ((dirtyFlags & 63) != 0) {
            // 48 = 32|16: the listeners depend only on the model reference, not on changes to its
            // fields.
            if ((dirtyFlags & 48) != 0) {
                // With a null model both listener locals stay null, so the views below lose their
                // click handling.
                if (viewModel != null) {
                    if (this.closeListener == null) {
                        this.closeListener = new CloseClickListener();
                    }
                    // init re-points the same instance at the current model, so the views keep one
                    // listener object across rebinds.
                    ViewModelCloseClickViewModelOnCloseClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = this.closeListener.init(viewModel);
                    if (this.submitListener == null) {
                        this.submitListener = new SubmitClickListener();
                    }
                    ViewModelRegisterClickViewModelOnRegisterClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener = this.submitListener.init(viewModel);
                }
            }
            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    viewModelConfirmPassword = viewModel.confirmPassword;
                }
                // Registering even a null field drops the watch on a replaced model's field, so
                // stale fields stop marking this binding dirty.
                updateRegistration(0, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (viewModel != null) {
                    viewModelPassword = viewModel.password;
                }
                updateRegistration(1, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                if (viewModel != null) {
                    viewModelRegisterEnabled = viewModel.registerEnabled;
                }
                updateRegistration(2, viewModelRegisterEnabled);
                if (viewModelRegisterEnabled != null) {
                    viewModelRegisterEnabledGet = viewModelRegisterEnabled.get();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.username;
                }
                updateRegistration(3, viewModelPhone);
                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
        }
        // Example: a phone change sets bit 8, and 8 & 56 (32|16|8) is non-zero, so the username
        // value read above is written here.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGet);
        }
        // Watchers are attached only on a full rebind; they look up the model when text changes,
        // so a new model needs no new watcher.
        if ((dirtyFlags & 32) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, this.phoneWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, this.confirmPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordWatcher);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, viewModelConfirmPasswordGet);
        }
        if ((dirtyFlags & 48) != 0) {
            // Both listeners are null when the model is null, which removes click handling from
            // both views.
            this.backIv.setOnClickListener(ViewModelCloseClickViewModelOnCloseClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener);
            this.submitBtn.setOnClickListener(ViewModelRegisterClickViewModelOnRegisterClickAndroidViewViewAndroidDatabindingCommonFunctionsOnClickListener);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordGet);
        }
        if ((dirtyFlags & 52) != 0) {
            // A missing registerEnabled field leaves viewModelRegisterEnabledGet false, which keeps
            // the submit button disabled.
            this.submitBtn.setEnabled(viewModelRegisterEnabledGet);
        }
    }

    /**
     * Writes typed text back into viewModel.confirmPassword. If the model or its field is null at
     * that moment, the text is dropped.
     */
    private InverseBindingListener confirmPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString returns the current text as a String, the value pushed into the model
            // below.
            String confirmPasswordEditGetTextString = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            RegisterViewModel viewModel = ActivityRegisterBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelConfirmPassword = viewModel.confirmPassword;
                viewModelConfirmPasswordJavaLangObjectNull = viewModelConfirmPassword != null;
                if (viewModelConfirmPasswordJavaLangObjectNull) {
                    // Setting the field marks bit 1, and the next pass writes the same text back;
                    // the adapter's setText leaves the view unchanged when the text is equal, so
                    // no loop arises.
                    viewModelConfirmPassword.set(confirmPasswordEditGetTextString);
                }
            }
        }
    };
    /**
     * Copies phoneEdit's text into viewModel.username, dropping it when the model or that field is
     * null.
     */
    private InverseBindingListener phoneWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneEditGetTextString = TextViewBindingAdapter.getTextString(phoneEdit);
            RegisterViewModel viewModel = ActivityRegisterBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            boolean viewModelUsernameJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelUsername = viewModel.username;
                viewModelUsernameJavaLangObjectNull = viewModelUsername != null;
                if (viewModelUsernameJavaLangObjectNull) {
                    viewModelUsername.set(phoneEditGetTextString);
                }
            }
        }
    };
    /**
     * Copies passwordEdit's text into viewModel.password under the same null rules as the other
     * watchers.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordEditGetTextString = TextViewBindingAdapter.getTextString(passwordEdit);
            RegisterViewModel viewModel = ActivityRegisterBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            boolean viewModelPasswordJavaLangObjectNull = false;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPassword = viewModel.password;
                viewModelPasswordJavaLangObjectNull = viewModelPassword != null;
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.set(passwordEditGetTextString);
                }
            }
        }
    };

    static {
        // Slots 6 and 7 must match the casts of bindings[6] and bindings[7] in the constructor.
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.close_btn_iv, 7);
    }

    /**
     * Forwards clicks to the model's onRegisterClick; init returns null for a null model, so its
     * result can go straight to setOnClickListener.
     */
    public static class SubmitClickListener implements View.OnClickListener {
        private RegisterViewModel viewModel;

        public SubmitClickListener init(RegisterViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the model set by the last init; the binding installs this listener only after a
            // non-null init.
            this.viewModel.onRegisterClick(arg0);
        }
    }

    /**
     * Forwards clicks to the model's onCloseClick and follows the same null rule in init;
     * executeBindings installs it on backIv.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private RegisterViewModel viewModel;

        public CloseClickListener init(RegisterViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Uses the model from the last non-null init that caused this listener to be
            // installed.
            this.viewModel.onCloseClick(arg0);
        }
    }

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

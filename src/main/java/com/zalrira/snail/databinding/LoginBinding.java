/*
 * Binds the login form to a LoginViewModel in both directions. Four observables on the view model
 * (username, loginEnabled, password, rememberPassword) push values into the edit texts, the login
 * button and the check box. Inverse listeners copy user edits back into those observables. Each
 * observable has its own dirty bit: 0x1, 0x2, 0x4 and 0x8. The view model uses 0x10 and a full
 * refresh uses 0x20. setViewModel registers the view model, executeBindings re-registers each
 * observable it reads so later changes arrive through onFieldChange, and three click listeners
 * forward taps to the view model.
 */
package com.zalrira.snail.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.snail.R;
import com.zalrira.snail.business.login.viewmodel.LoginViewModel;

public class LoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the title and close button are found by id, in slots 7 and 8. The other views come from
     * the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.close_btn_iv, 8);
    }

    public final ImageView closeButton;
    public final EditText passwordEditText;
    public final ImageView backButton;
    public final CheckBox rememberCheckBox;
    public final Button loginButton;

    private final LinearLayout rootLayout;
    private final TextView registerTextView;

    public final EditText accountEditText;

    public final TextView titleTv;

    /**
     * Each listener is allocated once and re-pointed at the current view model in executeBindings.
     */
    private RegisterClickListener registerClickListener;
    private CloseClickListener closeClickListener;
    private LoginClickListener loginClickListener;


    /**
     * All bits are set at start, so hasPendingBindings() is true until the first
     * executeBindings() pass.
     */
    private long dirtyFlags = -1;

    public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five local fields: slots 0 to 3 hold the view model's observables and slot 4 the view
        // model, matching the switch in onFieldChange.
        super(bindingComponent, root, 5);
        // The array has 9 slots. Slot 0 is the root, slots 1 to 6 are tagged views, and slots 7
        // and 8 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.closeButton = (ImageView) bindings[8];
        this.passwordEditText = (EditText) bindings[3];
        this.passwordEditText.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.rememberCheckBox = (CheckBox) bindings[5];
        this.rememberCheckBox.setTag(null);
        this.loginButton = (Button) bindings[4];
        this.loginButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerTextView = (TextView) bindings[6];
        this.registerTextView.setTag(null);
        this.accountEditText = (EditText) bindings[2];
        this.accountEditText.setTag(null);
        this.titleTv = (TextView) bindings[7];

        this.setRootTag(root);
        // Runs after every view field is assigned. The inverse listener fields are already set,
        // since field initializers run before the constructor body.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask in executeBindings(), so a full invalidation refreshes
            // every view and re-attaches the text watchers.
            dirtyFlags = 0x20L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the same lock as the setters and executeBindings, so it sees their latest
            // writes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(LoginViewModel viewModel) {
        // Local field 4 is routed by onFieldChange to onChangeViewModel. Ids 0-3 are the view
        // model's observable fields, registered in executeBindings().
        this.updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 falls in masks 0x30, 0x31, 0x32, 0x34 and 0x38, so a new view model rewires
            // the clicks and re-reads all four observables. It is not in 0x20, so the watchers are
            // not re-attached.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets only its own bit. The casts assume the object is whatever
        // executeBindings or setViewModel registered under that id.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAccount((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelLoginEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelPassword((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelRemember((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * This pattern holds for the five handlers below: field id 0 sets the handler's bit and
     * returns true, and any other id changes nothing and returns false.
     */
    private boolean onChangeViewModelAccount(ObservableField<String> ViewModelAccount, int fieldId) {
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

    private boolean onChangeViewModelLoginEnabled(ObservableBoolean ViewModelLoginEnabled, int fieldId) {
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

    private boolean onChangeViewModelPassword(ObservableField<String> ViewModelPassword, int fieldId) {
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

    private boolean onChangeViewModelRemember(ObservableBoolean ViewModelRemember, int fieldId) {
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

    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private LoginViewModel viewModel;

    @Override
    protected void executeBindings() {
        // Take and clear the flags in one locked step, so changes made during this pass set fresh
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults reach the views when there is no view model: both text fields get null,
        // the check box is unchecked, the login button is disabled and the click listeners are
        // cleared.
        String viewModelAccountGet = null;
        boolean viewModelLoginEnabledGet = false;
        String viewModelPasswordGet = null;
        CloseClickListener viewModelCloseClick = null;
        boolean viewModelRememberGet = false;
        RegisterClickListener viewModelRegisterClick = null;
        LoginClickListener viewModelLoginClick = null;
        LoginViewModel viewModel = this.viewModel;

        // 0x3f covers all six bits. The reads below are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            // The click listeners depend only on the view model, so only bit 0x10 or the
            // full-refresh bit 0x20 rebuilds them.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                if (closeClickListener == null) {
                    closeClickListener = new CloseClickListener();
                }
                viewModelCloseClick = closeClickListener.setViewModel(viewModel);
                if (registerClickListener == null) {
                    registerClickListener = new RegisterClickListener();
                }
                viewModelRegisterClick = registerClickListener.setViewModel(viewModel);
                if (loginClickListener == null) {
                    loginClickListener = new LoginClickListener();
                }
                viewModelLoginClick = loginClickListener.setViewModel(viewModel);
            }

            // Mask 0x31 is the username's own bit plus the view model and full-refresh bits.
            // Example: a username change sets 0x1, and 0x1 & 0x31 = 0x1, so only this read and the
            // account setText below run.
            if ((dirtyFlags & 0x31L) != 0) {
                android.databinding.ObservableField<String> viewModelAccount = null;
                if (viewModel != null) {
                    viewModelAccount = viewModel.username;
                }
                // Null is passed here when there is no view model. The ids match the switch in
                // onFieldChange.
                updateRegistration(0, viewModelAccount);
                if (viewModelAccount != null) {
                    viewModelAccountGet = viewModelAccount.get();
                }
            }

            // The same scheme applies to the other observables: bit 0x2 for loginEnabled here,
            // then 0x4 for password and 0x8 for rememberPassword.
            if ((dirtyFlags & 0x32L) != 0) {
                android.databinding.ObservableBoolean viewModelLoginEnabled = null;
                if (viewModel != null) {
                    viewModelLoginEnabled = viewModel.loginEnabled;
                }
                updateRegistration(1, viewModelLoginEnabled);
                if (viewModelLoginEnabled != null) {
                    viewModelLoginEnabledGet = viewModelLoginEnabled.get();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                android.databinding.ObservableField<String> viewModelPassword = null;
                if (viewModel != null) {
                    viewModelPassword = viewModel.password;
                }
                updateRegistration(2, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {
                android.databinding.ObservableBoolean viewModelRemember = null;
                if (viewModel != null) {
                    viewModelRemember = viewModel.rememberPassword;
                }
                updateRegistration(3, viewModelRemember);
                if (viewModelRemember != null) {
                    viewModelRememberGet = viewModelRemember.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // setText leaves the view alone when the text is unchanged, so the value echoed back
            // after a user edit does not reset the cursor.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGet);
        }
        // Only a full refresh attaches the watchers. They need no re-attaching for a new view
        // model, because the inverse listeners read LoginBinding.this.viewModel each time they
        // fire.
        if ((dirtyFlags & 0x20L) != 0) {
            // two-way binding: write edited text back into the view model
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordInverseListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountEditText, null, null, null, accountInverseListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberCheckBox, null, rememberInverseListener);
        }
        // With no view model all three listeners are null, so any earlier click handlers on these
        // views are removed.
        if ((dirtyFlags & 0x30L) != 0) {
            this.backButton.setOnClickListener(viewModelCloseClick);
            this.loginButton.setOnClickListener(viewModelLoginClick);
            this.registerTextView.setOnClickListener(viewModelRegisterClick);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberCheckBox, viewModelRememberGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The button's enabled state follows loginEnabled. With no view model the default
            // false disables it.
            this.loginButton.setEnabled(viewModelLoginEnabledGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountEditText, viewModelAccountGet);
        }
    }

    public static LoginBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag, or a RuntimeException is thrown before any
        // view is touched.
        if (!"layout/activity_login_2_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new LoginBinding(bindingComponent, root);
    }

    /**
     * Attached to the register link and calls the view model's onRegisterClick.
     */
    public static class RegisterClickListener implements View.OnClickListener {
        private LoginViewModel viewModel;

        public RegisterClickListener setViewModel(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            // A null result makes executeBindings clear the register link's listener, so onClick
            // never runs with a null view model.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onRegisterClick(arg0);
        }
    }

    /**
     * Attached to the back button and calls onCloseClick.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private LoginViewModel viewModel;

        public CloseClickListener setViewModel(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Taps on the back button, not the close button, reach this method.
            this.viewModel.onCloseClick(arg0);
        }
    }

    public static class LoginClickListener implements View.OnClickListener {
        private LoginViewModel viewModel;

        public LoginClickListener setViewModel(LoginViewModel viewModel) {
            this.viewModel = viewModel;
            // Same null rule as the other listeners: a missing view model detaches the login
            // button's click handler.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onLoginClick(arg0);
        }
    }

    /**
     * Fires after the account field's text changes. The text goes into username, whose notice sets
     * bit 0x1, and the next pass writes the same text back, which setText ignores.
     */
    private android.databinding.InverseBindingListener accountInverseListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String accountEditTextGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountEditText);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableField<String> viewModelAccount = viewModel.username;
                if (viewModelAccount != null) {
                    viewModelAccount.set(accountEditTextGetTextString);
                }
            }
        }
    };

    private android.databinding.InverseBindingListener passwordInverseListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same loop as for the account, but through password and bit 0x4.
            String passwordEditTextGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                android.databinding.ObservableField<String> viewModelPassword = viewModel.password;
                if (viewModelPassword != null) {
                    viewModelPassword.set(passwordEditTextGetTextString);
                }
            }
        }
    };

    /**
     * Does the same for the remember check box and rememberPassword.
     */
    private android.databinding.InverseBindingListener rememberInverseListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            // With no view model or no rememberPassword observable, the check box state is
            // dropped.
            if (viewModel != null && viewModel.rememberPassword != null) {
                // The state is read from the view when the change arrives rather than taken from
                // the callback.
                viewModel.rememberPassword.set(rememberCheckBox.isChecked());
            }
        }
    };

    /** Nothing calls this generic setter (the library neither); the app uses the typed setters. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Shows the registration screen. It binds the registration layout to a RegisterViewModel. The
 * phone and password inputs are mapped to Booleans by RegisterUsernameCheck and
 * RegisterPasswordCheck, and RegisterValidityAnd ANDs the two. RegisterEnabledAction passes the
 * result to enableRegisterButton. The view model's confirmPassword plays no part in this stream
 * and is compared only when registering is clicked.
 */
package com.zalrira.snail.business.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;
import com.zalrira.snail.R;
import com.zalrira.snail.base.BaseActivity;
import com.zalrira.snail.business.login.viewmodel.RegisterViewModel;
import com.zalrira.snail.databinding.ActivityRegisterBinding;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {
    private ActivityRegisterBinding binding = null;
    private RegisterViewModel viewModel = null;

    /**
     * Launches this screen from any Context with no extras; the form starts empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // Must be created before the streams subscribe, since their first emission for the current
        // text already reaches enableRegisterButton and its viewModel.
        viewModel = new RegisterViewModel(this);
        binding.setViewModel(viewModel);

        // Registering is enabled only while both inputs are valid
        Observable.combineLatest(
                RxTextView.textChanges(binding.phoneEdit).map(RegisterUsernameCheck.getInstance()),
                RxTextView.textChanges(binding.passwordEdit).map(RegisterPasswordCheck.getInstance()),
                RegisterValidityAnd.getInstance()
        )
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterEnabledAction.create(this));

        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "show_register_window");
    }

    /**
     * Package-private so that only RegisterEnabledAction, in the same package, drives the register
     * button state.
     */
    void enableRegisterButton(Boolean enabled) {
        viewModel.registerEnabled.set(enabled);
    }

}

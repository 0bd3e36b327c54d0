/*
 * Shows the login screen. It binds the login layout to a LoginViewModel and turns edits to the
 * account and password inputs into the view model's loginEnabled flag. Each input is mapped to a
 * Boolean by its own check, and LoginValidityAnd ANDs the two. LoginEnabledAction then calls back
 * into enableLoginButton.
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
import com.zalrira.snail.business.login.viewmodel.LoginViewModel;
import com.zalrira.snail.databinding.LoginBinding;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity {
    private LoginBinding binding = null;
    private LoginViewModel viewModel = null;

    /**
     * Launches this screen from any Context with no extras, so any prefilled values come only from
     * what the view model reads out of preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_2);
        // Must be created before the text streams subscribe, because their first emission for the
        // current text already reaches enableLoginButton, which reads viewModel.
        viewModel = new LoginViewModel(this);
        binding.setViewModel(viewModel);

        // Login is enabled only while both the account and the password are valid
        Observable.combineLatest(
                RxTextView.textChanges(binding.accountEditText).map(UsernameCheck.getInstance()),
                RxTextView.textChanges(binding.passwordEditText).map(PasswordLengthCheck.getInstance()),
                LoginValidityAnd.getInstance()
        )
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginEnabledAction.create(this));

        // Records an analytics event each time this screen is created.
        MobclickAgent.onEvent(this, "show_login_window");
    }

    /**
     * Package-private so that only LoginEnabledAction, in the same package, drives the button
     * state.
     */
    void enableLoginButton(Boolean enabled) {
        viewModel.loginEnabled.set(enabled);
    }

}

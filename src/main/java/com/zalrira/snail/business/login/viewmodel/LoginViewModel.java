/*
 * Holds the login form state for data binding and sends the login request. A click saves the
 * username and calls the inherited apiService on the IO scheduler, then unwraps the reply with
 * BaseResponseUnwrap. Results come back on the main thread to LoginSuccessAction or
 * LoginErrorAction. On success the token is stored, the password is kept or overwritten according
 * to rememberPassword, and the activity finishes.
 */
package com.zalrira.snail.business.login.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import com.baoyz.treasure.Treasure;
import com.umeng.analytics.MobclickAgent;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.SnailPreferences;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.login.LoginActivity;
import com.zalrira.snail.business.login.RegisterActivity;
import com.zalrira.snail.model.login.LoginResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginViewModel extends InjectableObservable {
    public ObservableField<String> username = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    public ObservableBoolean rememberPassword = new ObservableBoolean();
    /**
     * Starts false; LoginActivity sets it from the combined input checks, starting right after
     * those streams subscribe.
     */
    public ObservableBoolean loginEnabled = new ObservableBoolean(false);
    private LoginActivity activity = null;

    public LoginViewModel(LoginActivity activity) {
        this.activity = activity;

        // Restores the username, which onLoginClick saves on every attempt, and the password,
        // which only a successful login with rememberPassword on leaves non-empty.
        SnailPreferences preferences = Treasure.get(this.activity,SnailPreferences.class);
        rememberPassword.set(preferences.isSavePassword());
        username.set(preferences.getUsername());
        password.set(preferences.getPassword());
    }

    public void onCloseClick(View view) {
        if (activity != null) {
            activity.finish();
        }
    }


    public void onLoginClick(View view) {
        SnailPreferences preferences = Treasure.get(activity,SnailPreferences.class);
        // Saved before the request is sent, so the username is remembered even when the login
        // fails.
        preferences.setUsername(username.get());
        // The request starts on the IO scheduler and any retries wrap only this call. The unwrap
        // and the handlers run after the switch to the main thread.
        apiService.login(
                username.get(),
                password.get()
        )
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay.RetryFunc())
                .flatMap(BaseResponseUnwrap.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSuccessAction.create(this), LoginErrorAction.getInstance());
    }

    void onLoginSuccess(LoginResponse response) {
        SnailPreferences preferences = Treasure.get(activity, SnailPreferences.class);
        preferences.setToken(response.getToken());

        MobclickAgent.onEvent(activity, "login_success");

        // Read when the reply arrives, so changing the checkbox while the request is pending still
        // decides what is stored.
        if(this.rememberPassword.get()){
            preferences.setPassword(password.get());
        }else{
            preferences.setPassword("");
        }

        Toast.makeText(AppApplication.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    public void onRegisterClick(View view){
        RegisterActivity.start(activity);
    }
}

/*
 * Holds the registration form state for data binding and sends the registration request. A click
 * first compares password with confirmPassword. Only on a match does it call the inherited
 * apiService with the username and password on the IO scheduler and unwrap the reply with
 * RegisterResponseUnwrap. The result goes to RegisterSuccessAction or RegisterErrorAction on the
 * main thread.
 */
package com.zalrira.snail.business.login.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalrira.snail.AppApplication;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.business.login.RegisterActivity;
import com.zalrira.snail.util.RetryWithDelay;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterViewModel extends InjectableObservable {
    public ObservableField<String> username = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();
    public ObservableField<String> confirmPassword = new ObservableField<>();
    /**
     * Starts false; RegisterActivity sets it from the combined phone and password checks.
     */
    public ObservableBoolean registerEnabled = new ObservableBoolean(false);

    private RegisterActivity activity = null;

    public RegisterViewModel(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onCloseClick(View view) {
        if (activity != null) {
            activity.finish();
        }
    }

    public void onRegisterClick(View view) {
        String pwd = password.get();
        String confirm = confirmPassword.get();
        // A null password, or a mismatch such as "abc123" against "abc124" or a null
        // confirmPassword, stops here with a toast and sends nothing. The username is not checked
        // in this method.
        if(pwd == null || !pwd.equals(confirm)){
            Toast.makeText(AppApplication.getContext(), "两次输入的密码不同,请重新输入!", Toast.LENGTH_SHORT).show();
        }else{
            apiService.register(
                    username.get(),
                    pwd
            )
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(RegisterResponseUnwrap.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RegisterSuccessAction.create(this),RegisterErrorAction.getInstance());
        }


    }

    /**
     * Shows a toast, records an analytics event and finishes the activity; the delivered data is
     * ignored.
     */
    void onRegisterSuccess(Object obj){
        Toast.makeText(AppApplication.getContext(),"注册成功!",Toast.LENGTH_SHORT).show();

        MobclickAgent.onEvent(activity, "register_success");
        activity.finish();
    }

}

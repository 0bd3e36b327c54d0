/*
 * Handles the next button. It checks the phone, code and new password in that order, shaking the
 * first empty field and showing a hint. Only when all three are filled does it send them to
 * resetPassword on an IO thread with retries. The result passes through
 * UserFindPasswordStepResultMapper to onSuccess, which closes the activity, or to onError, both on
 * the main thread and both dismissing the loading dialog the request showed.
 */
package com.dq.itopic.activity;

import android.view.View;

import com.dq.itopic.views.ViewAnimUtils;
import com.zalrira.snail.R;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Find password, step two: sets the new password with the SMS code, then closes the screen.
 */
class FindPasswordResetClickListener implements View.OnClickListener {
    final UserFindPasswordActivity activity;

    FindPasswordResetClickListener(UserFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first empty field is reported. For example, with both the code and the password
        // empty, only the code field shakes.
        if (activity.phoneEdit.getText().toString().trim().equals("")) {
            ViewAnimUtils.shake(activity.findViewById(R.id.phone_et));
            activity.showToast("请输入手机号");
        } else if (activity.checkCodeEdit.getText().toString().trim().equals("")) {
            ViewAnimUtils.shake(activity.findViewById(R.id.check_pw_et));
            activity.showToast("请输入验证码");
        } else if (activity.passwordEdit.getText().toString().trim().equals("")) {
            ViewAnimUtils.shake(activity.findViewById(R.id.password_et));
            activity.showToast("请输入新密码");
        } else {
            activity.loadingDialog.show();
            // All three values are trimmed before sending, so spaces around the new password are
            // dropped.
            activity.apiService.resetPassword(activity.phoneEdit.getText().toString().trim(),
                    activity.checkCodeEdit.getText().toString().trim(),
                    activity.passwordEdit.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(UserFindPasswordStepResultMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            UserFindPasswordStepSuccessAction.create(this),
                            UserFindPasswordStepErrorAction.create(this));
        }
    }

    /** As SendCodeClickListener.unwrap. */
    static Observable<Object> unwrap(BaseResponse response) {
        return SendCodeClickListener.unwrap(response);
    }

    void onSuccess(Object response) {
        activity.loadingDialog.dismiss();
        activity.showToast("密码已重设，请登录");
        activity.finish();
    }

    void onError(Throwable error) {
        activity.loadingDialog.dismiss();
        // An ApiException carries a message to show as it is; any other error gets the generic
        // failure text.
        activity.showToast(error instanceof ApiException ? error.getMessage() : "重设密码失败");
    }
}

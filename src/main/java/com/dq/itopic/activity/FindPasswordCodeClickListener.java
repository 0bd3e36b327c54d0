/*
 * Handles the get-code button. Once a phone number is present, it shows the activity's loading
 * dialog and requests a captcha on an IO thread, retried by RetryWithDelay.RetryFunc. The response
 * passes through UserFindPasswordResultMapper and reaches onSuccess or onError on the main thread,
 * and both dismiss the dialog. The listener reads and drives the activity's package-private fields
 * rather than holding state of its own.
 */
package com.dq.itopic.activity;

import android.view.View;

import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Find password, step one: asks the server to send an SMS code to the mobile.
 */
class FindPasswordCodeClickListener implements View.OnClickListener {
    final UserFindPasswordActivity activity;

    FindPasswordCodeClickListener(UserFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming means a number made only of spaces counts as empty, so no request is made and
        // the dialog is never shown.
        if (activity.phoneEdit.getText().toString().trim().equals("")) {
            activity.showToast("请输入手机号码");
        } else {
            activity.loadingDialog.show();
            activity.apiService.requestCaptcha(activity.phoneEdit.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(UserFindPasswordResultMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            UserFindPasswordSuccessAction.create(this),
                            UserFindPasswordErrorAction.create(this));
        }
    }

    /** As SendCodeClickListener.unwrap. */
    static Observable<Object> unwrap(BaseResponse response) {
        return SendCodeClickListener.unwrap(response);
    }

    void onSuccess(Object response) {
        activity.loadingDialog.dismiss();
        activity.showToast("验证码已经发送");
    }

    void onError(Throwable error) {
        activity.loadingDialog.dismiss();
        activity.showToast("获取验证码失败");
    }
}

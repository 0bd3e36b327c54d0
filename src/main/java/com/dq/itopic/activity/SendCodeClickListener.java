/*
 * Sends an SMS verification code for the phone number typed in UserRegMobileActivity, reading and
 * writing that activity's package-private views and fields. A click locks the code button, shows
 * the loading dialog and runs requestCaptcha on an IO thread with retries, a flatMap step and
 * delivery on the main thread. onCodeSent then starts the activity's countdown, while onCodeError
 * clears it and makes the button clickable again. unwrap turns a BaseResponse into its data when
 * the status is 0 and into an ApiException otherwise.
 */
package com.dq.itopic.activity;

import android.util.Log;
import android.view.View;

import com.dq.itopic.tools.TopicUtils;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SendCodeClickListener implements View.OnClickListener {
    final UserRegMobileActivity activity;

    SendCodeClickListener(UserRegMobileActivity userRegMobileActivity) {
        this.activity = userRegMobileActivity;
    }

    @Override
    public void onClick(View v) {

        // Only a completely empty field is rejected here; the number sent below is trimmed.
        if (activity.phoneEdit.getText().toString().equals("")) {
            activity.showToast("请输入手机号码");
        }
        else {
            // Locks the button before the request goes out so it cannot start a second one while
            // this one runs.
            if (activity.getCodeButton.isClickable()) {
                activity.getCodeButton.setClickable(false);
                activity.getCodeButton.setText("60秒后重获");
            }
            activity.loadingDialog.show();
            // A new code replaces localCode on every send.
            activity.localCode = TopicUtils.generateRandomCode();
            Log.d("SMS", "localCode = " + activity.localCode);
            activity.apiService.requestCaptcha(activity.phoneEdit.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(UserRegMobileResultMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            UserRegMobileSuccessAction.create(this),
                            UserRegMobileErrorAction.create(this));
        }
    }

    /** The answer's data when its status is 0, otherwise an ApiException. */
    static Observable<Object> unwrap(BaseResponse response) {
        return response.getStatus() == 0
                ? Observable.just(response.getData())
                : Observable.error(new ApiException(response));
    }

    void onCodeSent(Object response) {
        // Touches views, so it must run on the main thread; the button stays locked and the
        // countdown takes over its label.
        activity.loadingDialog.dismiss();
        activity.showToast("验证码已经发送");
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setText("60秒后重获");
        activity.startCountdown();
    }

    void onCodeError(Throwable error) {
        activity.loadingDialog.dismiss();
        activity.showToast("获取验证码失败");
        // resetCodeButton cancels any running countdown task and restores the clickable button.
        activity.resetCodeButton();
    }
}

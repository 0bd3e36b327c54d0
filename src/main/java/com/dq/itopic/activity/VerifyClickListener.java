/*
 * Checks the entered phone number and SMS code in UserRegMobileActivity and asks the server to
 * validate them. The call runs on an IO thread with retries, passes through a flatMap step and is
 * observed on the main thread. onVerifySuccess opens UserRegInfoPersonalActivity with the trimmed
 * number as its "mobile" extra, and onVerifyError reports a wrong code.
 */
package com.dq.itopic.activity;

import android.content.Intent;
import android.view.View;

import com.dq.itopic.views.ViewAnimUtils;
import com.zalrira.snail.R;
import com.zalrira.snail.base.ApiException;
import com.zalrira.snail.model.BaseResponse;
import com.zalrira.snail.util.RetryWithDelay;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class VerifyClickListener implements View.OnClickListener {
    final UserRegMobileActivity activity;

    VerifyClickListener(UserRegMobileActivity userRegMobileActivity) {
        activity = userRegMobileActivity;
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input made only of spaces is shaken and rejected.
        if (activity.phoneEdit.getText().toString().trim().equals("")) {
            ViewAnimUtils.shake(activity.findViewById(R.id.phone_et));
            activity.showToast("请输入手机号");
        } else if (activity.checkCodeEdit.getText().toString().trim().equals("")) {
            ViewAnimUtils.shake(activity.findViewById(R.id.check_pw_et));
            activity.showToast("请输入验证码");
        } else {
            activity.loadingDialog.show();
            activity.apiService.validateCaptcha(activity.phoneEdit.getText().toString().trim(), activity.checkCodeEdit.getText().toString().trim())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay.RetryFunc())
                    .flatMap(UserRegMobileStepResultMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            UserRegMobileOnNext.of(this),
                            UserRegMobileOnError.of(this));
        }
    }

    /** As SendCodeClickListener.unwrap. */
    static Observable<Object> unwrap(BaseResponse response) {
        return SendCodeClickListener.unwrap(response);
    }

    /**
     * The response value itself is not read; passing verification is enough to move on.
     */
    void onVerifySuccess(Object mobileResponse) {
        activity.loadingDialog.dismiss();
        Intent intent = new Intent(activity, UserRegInfoPersonalActivity.class);
        // UserRegInfoPersonalActivity reads this extra in initViews and sends it as the
        // registration's mobile.
        intent.putExtra("mobile", activity.phoneEdit.getText().toString().trim());
        activity.startActivity(intent);
    }

    void onVerifyError(Throwable error) {
        activity.loadingDialog.dismiss();
        // Every error shows the same wrong-code message, and the input is left in place for
        // another try.
        activity.showToast("验证码错误");
    }
}

/*
 * Maps the registration phone text to true when it is non-empty and Validator accepts it as a
 * phone number, or when Validator accepts it as an email. The emptiness test guards only the
 * phone-number branch, so the email branch runs on its own. The instance is stateless and shared.
 */
package com.zalrira.snail.business.login;

import android.text.TextUtils;

import com.zalrira.snail.util.Validator;

import rx.functions.Func1;

final class RegisterUsernameCheck implements Func1<CharSequence, Boolean> {
    private static final RegisterUsernameCheck INSTANCE = new RegisterUsernameCheck();

    private RegisterUsernameCheck() {

    }

    public static Func1<CharSequence, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence charSequence) {
        return (!TextUtils.isEmpty(charSequence) && Validator.isPhoneNumber(charSequence.toString())) || Validator.isEmail(charSequence.toString());
    }
}

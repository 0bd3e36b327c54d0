/*
 * Maps the registration password text to true once it is non-empty and at least six characters
 * long, so "abc12" gives false and "abc123" gives true. One stateless instance is shared.
 */
package com.zalrira.snail.business.login;

import android.text.TextUtils;

import rx.functions.Func1;

final class RegisterPasswordCheck implements Func1<CharSequence,Boolean> {
    private static final RegisterPasswordCheck INSTANCE = new RegisterPasswordCheck();

    private RegisterPasswordCheck() {

    }

    public static Func1<CharSequence, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && charSequence.length() >= 6;
    }
}

/*
 * Maps the password text to true once it is non-empty and at least six characters long, so "abc12"
 * gives false and "abc123" gives true. One stateless instance is shared.
 */
package com.zalrira.snail.business.login;

import android.text.TextUtils;

import rx.functions.Func1;

final class PasswordLengthCheck implements Func1<CharSequence, Boolean> {
    private static final PasswordLengthCheck INSTANCE = new PasswordLengthCheck();

    private PasswordLengthCheck() {

    }

    public static Func1<CharSequence, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && charSequence.length() >= 6;
    }
}

/*
 * Combiner for combineLatest: the registration form is valid only when both the username check and
 * the password check are true. It holds no state, so one shared instance suffices.
 */
package com.zalrira.snail.business.login;

import rx.functions.Func2;

final class RegisterValidityAnd implements Func2<Boolean, Boolean, Boolean> {
    private static final RegisterValidityAnd INSTANCE = new RegisterValidityAnd();

    private RegisterValidityAnd() {

    }

    public static Func2<Boolean, Boolean, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Boolean usernameValidity, Boolean passwordValidity) {
        return usernameValidity && passwordValidity;
    }
}

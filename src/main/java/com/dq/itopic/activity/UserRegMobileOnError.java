/*
 * Error callback that casts each value to Throwable and passes it to onVerifyError on the
 * VerifyClickListener captured by the static factory of.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

final class UserRegMobileOnError implements Action1<Object> {

	private final VerifyClickListener owner;

	private UserRegMobileOnError(VerifyClickListener owner) {
		this.owner = owner;
	}

	public static Action1<Object> of(VerifyClickListener owner) {
		return new UserRegMobileOnError(owner);
	}

	@Override
	public void call(Object e) {
		owner.onVerifyError(((Throwable)e));
	}

}

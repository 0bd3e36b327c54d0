package com.dq.itopic.activity;

import rx.functions.Action1;

final class UserRegMobileOnError implements Action1<Object> {

	private final UserRegMobileActivity$5 owner;

	private UserRegMobileOnError(UserRegMobileActivity$5 owner) {
		this.owner = owner;
	}

	public static Action1<Object> of(UserRegMobileActivity$5 owner) {
		return new UserRegMobileOnError(owner);
	}

	@Override
	public void call(Object e) {
		// Every error value must be a Throwable, or the cast throws ClassCastException.
		owner.onVerifyError(((Throwable)e));
	}

}

package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to owner.onVerifySuccess.
 */
final class UserRegMobileOnNext implements Action1<Object> {

	private final UserRegMobileActivity$5 owner;

	private UserRegMobileOnNext(UserRegMobileActivity$5 owner) {
		this.owner = owner;
	}

	public static Action1<Object> of(UserRegMobileActivity$5 owner) {
		return new UserRegMobileOnNext(owner);
	}

	@Override
	public void call(Object o) {
		owner.onVerifySuccess(o);
	}

}

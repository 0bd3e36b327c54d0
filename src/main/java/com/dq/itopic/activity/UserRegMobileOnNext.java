/*
 * Passes each emitted value unchanged, with no cast, to onVerifySuccess of the VerifyClickListener
 * captured by the static factory of.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

final class UserRegMobileOnNext implements Action1<Object> {

	private final VerifyClickListener owner;

	private UserRegMobileOnNext(VerifyClickListener owner) {
		this.owner = owner;
	}

	public static Action1<Object> of(VerifyClickListener owner) {
		return new UserRegMobileOnNext(owner);
	}

	@Override
	public void call(Object o) {
		owner.onVerifySuccess(o);
	}

}

/*
 * Shared stateless error handler that casts each value to Throwable and hands it to the static
 * MainActivity.onCheckFailed.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.business.home.MainActivity;
import rx.functions.Action1;

public final class MainErrorAction implements Action1<Object> {

	/**
	 * A single instance is enough because the class has no fields.
	 */
	private static final MainErrorAction INSTANCE = new MainErrorAction();

	private MainErrorAction() {
	}

	public static Action1<Object> getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object e) {
		MainActivity.onCheckFailed(((Throwable) e));
	}

}

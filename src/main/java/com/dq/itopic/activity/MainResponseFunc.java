/*
 * Stateless Rx mapping step shared through a single instance: it casts each value to BaseResponse
 * and returns whatever MainActivity.unwrap produces from it.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

public final class MainResponseFunc implements Func1<Object, Object> {

	private static final MainResponseFunc INSTANCE = new MainResponseFunc();

	private MainResponseFunc() {
	}

	public static Func1<Object, Object> getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object o) {
		return MainActivity.unwrap(((BaseResponse) o));
	}

}

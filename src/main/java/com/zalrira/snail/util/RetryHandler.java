/*
 * Adapts a RetryFunc to an untyped Func1, so that each error emitted into flatMap is cast to
 * Throwable and handed to handleError, whose Observable decides whether to retry or fail.
 */
package com.zalrira.snail.util;

import rx.functions.Func1;

final class RetryHandler implements Func1 {

	private final RetryWithDelay.RetryFunc retryFunc;

	private RetryHandler(RetryWithDelay.RetryFunc retryFunc) {
		this.retryFunc = retryFunc;
	}

	public static Func1 create(RetryWithDelay.RetryFunc retryFunc) {
		return new RetryHandler(retryFunc);
	}

	@Override
	public Object call(Object error) {
		return retryFunc.handleError((Throwable) error);
	}

}

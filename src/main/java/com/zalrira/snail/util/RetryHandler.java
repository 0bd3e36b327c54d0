package com.zalrira.snail.util;

import rx.functions.Func1;

/**
 * Raw Func1 that passes each error from retryWhen to its RetryFunc.
 */
final class RetryHandler implements Func1 {

	private final RetryWithDelay.RetryFunc retryFunc;

	private RetryHandler(RetryWithDelay.RetryFunc retryFuncA) {
		retryFunc = retryFuncA;
	}

	public static Func1 create(RetryWithDelay.RetryFunc retryFuncA) {
		return new RetryHandler(retryFuncA);
	}

	@Override
	public Object call(Object throwableObservable) {
		// Every item must be a Throwable.
		return retryFunc.handleError((Throwable) throwableObservable);
	}

}

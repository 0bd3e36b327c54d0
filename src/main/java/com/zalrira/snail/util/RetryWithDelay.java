/*
 * Provides a function of the shape RxJava's retryWhen expects: each upstream error becomes either
 * a delay timer, which lets the source resubscribe, or a rethrown error once the retry limit is
 * reached.
 */
package com.zalrira.snail.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay {

	public static class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
		private final int maxRetries;
		private final int delayMillis;

		/**
		 * The count is never reset, so it accumulates across all errors seen by one RetryFunc
		 * instance.
		 */
		private int retryCount;

		public RetryFunc() {
			this(3, 2000);
		}

		public RetryFunc(int maxRetries, int delayMillis) {
			this.maxRetries = maxRetries;
			this.delayMillis = delayMillis;
			retryCount = 0;
		}

		@Override
		public Observable<?> call(Observable<? extends Throwable> throwableObservable) {
			return buildRetry(throwableObservable);
		}

		public Observable<?> buildRetry(Observable<? extends Throwable> throwableObservable) {
			return throwableObservable.flatMap(RetryHandler.create(this));
		}

		Observable handleError(Throwable throwable) {
			// The increment happens before the comparison. With maxRetries 3, the first error
			// makes the count 1 and gets a timer, the second makes it 2 and gets a timer, and the
			// third makes it 3 and is passed on, so at most two retries happen.
			if (++retryCount < maxRetries) {
				return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
			}
			return Observable.error(throwable);
		}
	}
}

/*
 * Singleton Rx mapping function that casts each incoming value to BaseResponse and returns the
 * result of the static TopicDetailActivity.unwrap. A value of another type throws
 * ClassCastException.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.model.BaseResponse;

import rx.functions.Func1;

final class TopicDetailResponseFunc implements Func1<Object, Object> {

	private static final TopicDetailResponseFunc INSTANCE = new TopicDetailResponseFunc();

	private TopicDetailResponseFunc() {
	}

	public static Func1<Object, Object> getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object o) {
		return TopicDetailActivity.unwrap(((BaseResponse) o));
	}

}

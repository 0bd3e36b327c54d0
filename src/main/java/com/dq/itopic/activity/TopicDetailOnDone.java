/*
 * Parameterless Rx callback that calls hideLoading on the TopicDetailActivity captured by of; it
 * takes no value from the stream.
 */
package com.dq.itopic.activity;

import rx.functions.Action0;

final class TopicDetailOnDone implements Action0 {

	private final TopicDetailActivity activity;

	private TopicDetailOnDone(TopicDetailActivity activity) {
		this.activity = activity;
	}

	public static Action0 of(TopicDetailActivity activity) {
		return new TopicDetailOnDone(activity);
	}

	@Override
	public void call() {
		activity.hideLoading();
	}

}

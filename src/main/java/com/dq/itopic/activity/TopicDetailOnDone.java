package com.dq.itopic.activity;

import rx.functions.Action0;

/**
 * Takes no value. Each call hides the loading indicator through the owner.
 */
final class TopicDetailOnDone implements Action0 {

	private final TopicDetailActivity anonymous;

	private TopicDetailOnDone(TopicDetailActivity anonymous) {
		this.anonymous = anonymous;
	}

	public static Action0 of(TopicDetailActivity anonymous) {
		return new TopicDetailOnDone(anonymous);
	}

	@Override
	public void call() {
		anonymous.hideLoading();
	}

}

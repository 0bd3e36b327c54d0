package com.dq.itopic.activity;

import rx.functions.Action0;

/**
 * Takes no value. Each call hides the loading indicator through the owner.
 */
final class TopicDetailOnDone implements Action0 {

	private final TopicDetailActivity$9 anonymous;

	private TopicDetailOnDone(TopicDetailActivity$9 anonymous) {
		this.anonymous = anonymous;
	}

	public static Action0 of(TopicDetailActivity$9 anonymous) {
		return new TopicDetailOnDone(anonymous);
	}

	@Override
	public void call() {
		anonymous.hideLoading();
	}

}

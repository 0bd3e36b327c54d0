/*
 * Delivers each emitted value to mainActivity.onHasHotResponse after casting it to HasHotResponse.
 * The activity is captured once by the static factory of, and any other value type throws
 * ClassCastException.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.business.home.MainActivity;
import com.zalrira.snail.model.cms.HasHotResponse;

import rx.functions.Action1;

public final class MainHotAction implements Action1<Object> {

	private final MainActivity mainActivity;

	private MainHotAction(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public static Action1<Object> of(MainActivity mainActivity) {
		return new MainHotAction(mainActivity);
	}

	@Override
	public void call(Object o) {
		mainActivity.onHasHotResponse(((HasHotResponse) o));
	}

}

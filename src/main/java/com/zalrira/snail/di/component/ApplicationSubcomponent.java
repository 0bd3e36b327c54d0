/*
 * Application-scoped injector for observables and for both base activity types. Java picks the
 * same-named injectActivity overload from the argument's static type.
 */
package com.zalrira.snail.di.component;

import com.dq.itopic.activity.BaseActivity;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.di.scope.ApplicationScope;

import dagger.Subcomponent;

@Subcomponent
@ApplicationScope
public interface ApplicationSubcomponent {
	void injectBaseComponent(InjectableObservable baseComponent);
	void injectActivity(BaseActivity activity);
	void injectActivity(com.zalrira.snail.base.BaseActivity activity);
}

/*
 * Singleton root graph whose only job is to build the application subcomponent.
 */
package com.zalrira.snail.di.component;

import dagger.Component;

import com.zalrira.snail.di.module.ServiceModule;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {
	ApplicationSubcomponent createSubcomponent(ServiceModule serviceModule);
}

/*
 * Dagger members injector that fills the apiService field of an InjectableObservable: create wraps
 * a Provider, and each injectMembers call pulls a value from that provider and assigns it to the
 * field.
 */
package com.zalrira.snail.base;

import com.zalrira.snail.di.service.ApiService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * InjectableObservable 依赖注入自动生成
 */
public final class BaseMembersInjector implements MembersInjector<InjectableObservable>
{
	private final Provider<ApiService> apiServiceProvider;
	public BaseMembersInjector(Provider<ApiService> apiServiceProvider)
	{
		// Runs only when Java assertions are enabled; otherwise a null provider is stored and
		// fails later when injectMembers calls get on it.
		assert apiServiceProvider != null;
		this.apiServiceProvider = apiServiceProvider;
	}
	public static MembersInjector<InjectableObservable> create(Provider<ApiService> apiServiceProvider)
	{
		return new BaseMembersInjector(apiServiceProvider);
	}
	@Override
	public void injectMembers(InjectableObservable instance)
	{
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.apiService = apiServiceProvider.get();
	}
}

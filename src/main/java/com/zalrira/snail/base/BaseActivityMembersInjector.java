/*
 * Fills BaseActivity's apiService field. create wraps an ApiService provider, and each
 * injectMembers call takes a fresh value from that provider and assigns it.
 */
package com.zalrira.snail.base;

import com.zalrira.snail.di.service.ApiService;

public final class BaseActivityMembersInjector implements
    dagger.MembersInjector<BaseActivity> {
  private final javax.inject.Provider<ApiService> apiServiceProvider;
  
  public BaseActivityMembersInjector(javax.inject.Provider<ApiService> apiServiceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  public static dagger.MembersInjector<BaseActivity> create(
      javax.inject.Provider<ApiService> apiServiceProvider) {
    return new BaseActivityMembersInjector(apiServiceProvider);
  }
  
  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}

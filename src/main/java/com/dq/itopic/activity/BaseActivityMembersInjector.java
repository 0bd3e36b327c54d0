/*
 * Assigns the apiService field of a BaseActivity from the Provider given at construction. The
 * static create factory builds the injector, and each injectMembers call asks the provider for an
 * ApiService.
 */
package com.dq.itopic.activity;

import com.zalrira.snail.di.service.ApiService;

public final class BaseActivityMembersInjector implements dagger.MembersInjector<BaseActivity>  {
  private final javax.inject.Provider<ApiService> provider;

  public BaseActivityMembersInjector(
      javax.inject.Provider<ApiService> provider) {  
    assert provider != null;
    this.provider= provider;
  }

  public static dagger.MembersInjector<BaseActivity> create(
      javax.inject.Provider<ApiService> provider) {  
    return new BaseActivityMembersInjector(provider);
  }

  @Override 
  public void injectMembers(BaseActivity instance) {  
    // A null instance is rejected before the provider is consulted, so get is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService= provider.get();
  }
}

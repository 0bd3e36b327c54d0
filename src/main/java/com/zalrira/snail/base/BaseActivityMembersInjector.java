package com.zalrira.snail.base;

import com.zalrira.snail.di.service.ApiService;

public final class BaseActivityMembersInjector implements
    dagger.MembersInjector<BaseActivity> {
  private final javax.inject.Provider<ApiService> componentProvider;
  
  public BaseActivityMembersInjector(javax.inject.Provider<ApiService> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }
  
  public static dagger.MembersInjector<BaseActivity> create(
      javax.inject.Provider<ApiService> componentProvider) {
    return new BaseActivityMembersInjector(componentProvider);
  }
  
  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = componentProvider.get();
  }
}

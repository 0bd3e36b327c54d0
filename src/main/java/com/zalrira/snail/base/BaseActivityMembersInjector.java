package com.zalrira.snail.base;

import com.zalrira.snail.di.service.ApiService;

public final class BaseActivityMembersInjector implements
    dagger.a_2<BaseActivity> {
  private final javax.inject.a_2<ApiService> componentProvider;
  
  public BaseActivityMembersInjector(javax.inject.a_2<ApiService> componentProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
  }
  
  public static dagger.a_2<BaseActivity> create(
      javax.inject.a_2<ApiService> componentProvider) {
    return new BaseActivityMembersInjector(componentProvider);
  }
  
  @Override
  public void a(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = componentProvider.b();
  }
}

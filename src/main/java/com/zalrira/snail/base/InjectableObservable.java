/*
 * Data-binding observable whose constructor asks the application's component to inject apiService.
 * Every subclass therefore has apiService set by the time its own constructor body runs.
 */
package com.zalrira.snail.base;

import com.zalrira.snail.AppApplication;
import com.zalrira.snail.di.service.ApiService;

import javax.inject.Inject;

/**
 * 可以注入依赖的Observable基类
 */
public class InjectableObservable extends android.databinding.BaseObservable {
  
  @Inject
  protected ApiService apiService;
  
  public InjectableObservable() {
    AppApplication.getInstance().getComponent().injectBaseComponent(this);
  }
}

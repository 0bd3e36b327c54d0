/*
 * Builds the ApiService implementation from the injected Retrofit via retrofit.create, with the
 * binding held in ApplicationScope.
 */
package com.zalrira.snail.di.module;

import com.zalrira.snail.di.scope.ApplicationScope;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

import com.zalrira.snail.di.service.ApiService;

@Module
public class ServiceModule {

  @Provides
  @ApplicationScope
  public ApiService provideService(Retrofit retrofit) {
    return retrofit.create(ApiService.class);
  }
}

/*
 * Supplies ApiService by taking Retrofit from its provider and passing it to
 * ServiceModule.provideService on every get, rejecting a null result with a NullPointerException.
 */
package com.zalrira.snail.di.module;

import com.zalrira.snail.di.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<ApiService> {

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideService();
  }

  public ApiService provideService() {
    // Nothing is cached here: each call fetches Retrofit again and has the module create a fresh
    // ApiService.
    return Preconditions.checkNotNull(module.provideService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(module, retrofitProvider);
  }
}

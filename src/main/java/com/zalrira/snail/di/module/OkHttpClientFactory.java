/*
 * Supplies the OkHttpClient by asking the Gson provider for an instance and passing it to
 * AppModule.provideOkHttpClient on every get; a null result from the module raises a
 * NullPointerException.
 */
package com.zalrira.snail.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {

  private final AppModule module;
  private final Provider<Gson> gsonProvider;

  public OkHttpClientFactory(AppModule module, Provider<Gson> gsonProvider) {
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClient provideOkHttpClient() {
    // The Gson provider is queried on each call, so whether the client shares one Gson depends on
    // how that provider is scoped.
    return Preconditions.checkNotNull(module.provideOkHttpClient(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module, Provider<Gson> gsonProvider) {
    return new OkHttpClientFactory(module, gsonProvider);
  }
}

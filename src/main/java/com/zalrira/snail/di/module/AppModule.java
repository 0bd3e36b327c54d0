/*
 * A Dagger module. Gson feeds the OkHttpClient provider, and both feed Retrofit, so Retrofit's
 * JSON conversion and HTTP transport come from the other two providers.
 */
package com.zalrira.snail.di.module;

import com.google.gson.Gson;
import com.zalrira.snail.util.ServerUrls;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide network objects: one Gson, one OkHttpClient with the app's headers and the login
 * expiry check, and one Retrofit on the course server.
 */
@Module
public class AppModule {

  @Provides
  public Gson provideGson() {
    return new Gson();
  }

  @Provides
  public OkHttpClient provideOkHttpClient(Gson gson) {
    // Connect and read each time out after 30 seconds. Interceptors run in the order they are
    // added, so HeaderInterceptor sees each request before LoginExpiredInterceptor.
    return new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(new HeaderInterceptor())
        .addInterceptor(new LoginExpiredInterceptor())
        .build();
  }

  @Provides
  public Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
    // Relative endpoint paths resolve against ServerUrls.getEduBaseUrl(). Bodies are parsed with
    // the injected Gson, and service methods can return RxJava Observables.
    return new Retrofit.Builder()
        .baseUrl(ServerUrls.getEduBaseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }
}

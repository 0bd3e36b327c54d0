/*
 * Builds a dependency graph in which Gson, OkHttpClient and Retrofit are each created once on
 * first request, and each one is fed by the providers before it. Callers obtain it through
 * builder().build(), then createSubcomponent(module), then the inject methods. The subcomponent
 * stacks a cached ApiService on top of the shared Retrofit and uses it to fill the injected
 * members of its three target types.
 */
package com.zalrira.snail.di.component;

import com.dq.itopic.activity.BaseActivity;
import com.dq.itopic.activity.BaseActivityMembersInjector;
import com.google.gson.Gson;
import com.zalrira.snail.base.BaseMembersInjector;
import com.zalrira.snail.base.InjectableObservable;
import com.zalrira.snail.di.module.AppModule;
import com.zalrira.snail.di.module.GsonFactory;
import com.zalrira.snail.di.module.OkHttpClientFactory;
import com.zalrira.snail.di.module.RetrofitFactory;
import com.zalrira.snail.di.module.ServiceFactory;
import com.zalrira.snail.di.module.ServiceModule;
import com.zalrira.snail.di.service.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * The providers are assigned once in initialize and then shared by every subcomponent.
   */
  private Provider<Gson> gsonProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Retrofit> retrofitProvider;

  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // DoubleCheck makes each provider create its value once and return that same value afterwards.
    // These assignments must stay in this order, because each factory receives the fields set
    // above it, and a later order would pass null.
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonFactory.create(builder.module));
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.module, gsonProvider));
    this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.module, gsonProvider, okHttpClientProvider));
  }

  @Override
  public ApplicationSubcomponent createSubcomponent(ServiceModule serviceModule) {
      // Each call returns a new subcomponent with its own ApiService instance, while all of them
      // reuse the one Retrofit.
      return new ActivitySubcomponentImpl(serviceModule);
  }
  
  private final class ActivitySubcomponentImpl implements ApplicationSubcomponent {
    private final ServiceModule module;
    private Provider<ApiService> moduleProvider;
    private MembersInjector<InjectableObservable> baseInjector;
    private MembersInjector<BaseActivity> activityInjector;
	private MembersInjector<com.zalrira.snail.base.BaseActivity> baseActivityInjector;

    private ActivitySubcomponentImpl(ServiceModule module) {
        // A null module fails here with an exception, before any provider is built.
        this.module = dagger.internal.Preconditions.checkNotNull(module);
        initialize();
    }

    private void initialize() {  
        this.moduleProvider = dagger.internal.DoubleCheck.provider(ServiceFactory.create(module, DaggerAppComponent.this.retrofitProvider));
        // All three injectors share one ApiService provider, so every object injected by this
        // subcomponent receives the same instance.
        this.baseInjector = BaseMembersInjector.create(moduleProvider);
      	this.activityInjector = BaseActivityMembersInjector.create(moduleProvider);
		this.baseActivityInjector = com.zalrira.snail.base.BaseActivityMembersInjector.create(moduleProvider);
    }

    @Override
    public void injectBaseComponent(InjectableObservable baseComponent) { 
    	baseInjector.injectMembers(baseComponent);
    }

    @Override
    public void injectActivity(BaseActivity activity) {
    	activityInjector.injectMembers(activity);
    }

    @Override
    public void injectActivity(com.zalrira.snail.base.BaseActivity activity) {
    	baseActivityInjector.injectMembers(activity);
    }
  }

  public static final class Builder {
    private AppModule module;
  
    private Builder() {
      
    }
  
    public AppComponent build() {
      // If setModule was never called, a fresh default AppModule is used.
      if (module == null) {
        this.module = new AppModule();
      }
      return new DaggerAppComponent(this);
    }
  
    public Builder setModule(AppModule module) {
      // A null module is rejected immediately instead of later failing at build.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}

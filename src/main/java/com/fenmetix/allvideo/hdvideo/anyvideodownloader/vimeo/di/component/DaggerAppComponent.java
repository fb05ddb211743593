/*
 * Builds the object graph from one AppModule. The builder insists on a module, the constructor
 * wraps the OkHttpClient and Retrofit factories in caching providers, and the accessors hand out
 * instances. Retrofit's provider is given the client's provider, so the first retrofit() call
 * makes the client and then the Retrofit, and later calls return those same two objects. The
 * context and the preferences go straight to the module on every call, with no caching.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule_ProvideContextFactory;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule_ProvideOkHttpClientFactory;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule_ProvideRetrofitBuilderFactory;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule_ProvideSharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * OkHttpClient and Retrofit are singletons of this component; the context and the preferences are
 * asked of the module on each call.
 */
public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitBuilderProvider;

  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    // DoubleCheck.provider keeps the first result of get and returns it from then on, which gives
    // one instance per component; nothing is built here, only on the first retrofit() call.
    this.provideOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvideOkHttpClientFactory.create(appModuleParam));
    // Must come after the client provider, which it takes as an argument.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(AppModule_ProvideRetrofitBuilderFactory.create(appModuleParam, provideOkHttpClientProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(appModule);
  }

  @Override
  public Context context() {
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitBuilderProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails here with NullPointerException, before build is reached.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}

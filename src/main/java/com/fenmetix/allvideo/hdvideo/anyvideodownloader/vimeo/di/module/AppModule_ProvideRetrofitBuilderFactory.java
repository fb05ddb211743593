/*
 * Supplies a Retrofit instance by asking its OkHttpClient provider for a client on every get() and
 * passing that client to the module's provideRetrofitBuilder method. The static method lets
 * callers that already hold a client skip the provider.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitBuilderFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitBuilder(module, okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitBuilderFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofitBuilder(AppModule instance, OkHttpClient okHttpClient) {
    // A null from the module is turned into a NullPointerException here rather than being handed
    // to the caller.
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}

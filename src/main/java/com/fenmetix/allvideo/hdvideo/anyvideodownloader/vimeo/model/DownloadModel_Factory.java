/*
 * Makes a new DownloadModel on every get. It first constructs the model with the context, then
 * sets retrofit and then sharedPreferences through the members injector. Nothing is cached here,
 * so each caller gets its own model, while a scoped Retrofit provider still hands all of them the
 * same Retrofit.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadModel_Factory implements Factory<DownloadModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DownloadModel_Factory(Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DownloadModel get() {
    // The fields are injected after the constructor, so the constructor cannot use retrofit or
    // sharedPreferences.
    DownloadModel instance = new DownloadModel(contextProvider.get());
    DownloadModel_MembersInjector.injectRetrofit(instance, retrofitProvider.get());
    DownloadModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static DownloadModel_Factory create(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DownloadModel_Factory(contextProvider, retrofitProvider, sharedPreferencesProvider);
  }

  /**
   * Returns a model whose two injected fields are still null; they must be set before getConfig or
   * saveVideoInfo is called.
   */
  public static DownloadModel newInstance(Context context) {
    return new DownloadModel(context);
  }
}

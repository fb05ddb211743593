/*
 * Sets DownloadModel's injected fields on an existing instance. The values come either from the
 * two providers, in injectMembers, or from arguments to the static methods that the factory calls.
 * The fields are assigned directly, which is why DownloadModel leaves them package-visible rather
 * than private.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadModel_MembersInjector implements MembersInjector<DownloadModel> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DownloadModel_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<DownloadModel> create(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DownloadModel_MembersInjector(retrofitProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DownloadModel instance) {
    // Each provider is asked once per call, so an unscoped provider gives every instance its own
    // objects.
    injectRetrofit(instance, retrofitProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectRetrofit(DownloadModel instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectSharedPreferences(DownloadModel instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

/*
 * Fills a HomeFragment's injected presenter and preferences from two providers. injectMembers
 * calls each provider's get() at injection time, presenter first. It writes the values through
 * static helpers that assign the fragment's package-private fields. That is why this class shares
 * the fragment's package.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments;

import android.content.SharedPreferences;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<VimeoPresenter> presenterVimeoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public HomeFragment_MembersInjector(Provider<VimeoPresenter> presenterVimeoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.presenterVimeoProvider = presenterVimeoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<VimeoPresenter> presenterVimeoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new HomeFragment_MembersInjector(presenterVimeoProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A fresh get() per injection; sharing across fragments depends on the provider's scope.
    injectPresenterVimeo(instance, presenterVimeoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectPresenterVimeo(HomeFragment instance, VimeoPresenter presenterVimeo) {
    instance.presenterVimeo = presenterVimeo;
  }

  public static void injectSharedPreferences(HomeFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

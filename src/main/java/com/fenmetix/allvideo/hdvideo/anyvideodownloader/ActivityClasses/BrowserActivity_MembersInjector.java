/*
 * Fills the two injected fields of a BrowserActivity from providers. injectMembers asks each
 * provider for a value at the moment of injection, first the presenter and then the preferences.
 * It writes each value through a static method that assigns the package-private field directly,
 * which is why this class lives in BrowserActivity's package.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.content.SharedPreferences;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final Provider<VimeoPresenter> presenterVimeoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BrowserActivity_MembersInjector(Provider<VimeoPresenter> presenterVimeoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.presenterVimeoProvider = presenterVimeoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BrowserActivity> create(
      Provider<VimeoPresenter> presenterVimeoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BrowserActivity_MembersInjector(presenterVimeoProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    // get() is called on every injection, so whether two activities share one presenter depends on
    // how the provider is scoped.
    injectPresenterVimeo(instance, presenterVimeoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectPresenterVimeo(BrowserActivity instance, VimeoPresenter presenterVimeo) {
    instance.presenterVimeo = presenterVimeo;
  }

  public static void injectSharedPreferences(BrowserActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}

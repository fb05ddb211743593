/*
 * Supplies the module's SharedPreferences through the Factory interface; get() delegates to the
 * static provideSharedPreferences, which calls the module each time and throws
 * NullPointerException if it returns null.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  /**
   * The module is held by reference, so every get() on the created factory reaches the same
   * AppModule.
   */
  public static AppModule_ProvideSharedPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

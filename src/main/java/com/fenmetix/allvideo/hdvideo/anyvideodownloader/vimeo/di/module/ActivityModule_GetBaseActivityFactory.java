/*
 * Wraps an ActivityModule as a Factory so a BaseActivity can be supplied on demand; get() and the
 * static getBaseActivity both read the module's stored activity and reject a null result with a
 * NullPointerException.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_GetBaseActivityFactory implements Factory<BaseActivity> {
  private final ActivityModule module;

  public ActivityModule_GetBaseActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public BaseActivity get() {
    return getBaseActivity(module);
  }

  /**
   * Each call returns a new factory bound to the given module.
   */
  public static ActivityModule_GetBaseActivityFactory create(ActivityModule module) {
    return new ActivityModule_GetBaseActivityFactory(module);
  }

  public static BaseActivity getBaseActivity(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.getBaseActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

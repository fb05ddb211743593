/*
 * Makes a new VimeoPresenter on every get: it constructs the presenter with the context and then
 * sets downloadModel, so that field is still null inside the constructor. Nothing is cached here.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter;

import android.content.Context;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VimeoPresenter_Factory implements Factory<VimeoPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadModel> downloadModelProvider;

  public VimeoPresenter_Factory(Provider<Context> contextProvider,
      Provider<DownloadModel> downloadModelProvider) {
    this.contextProvider = contextProvider;
    this.downloadModelProvider = downloadModelProvider;
  }

  @Override
  public VimeoPresenter get() {
    VimeoPresenter instance = new VimeoPresenter(contextProvider.get());
    VimeoPresenter_MembersInjector.injectDownloadModel(instance, downloadModelProvider.get());
    return instance;
  }

  public static VimeoPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DownloadModel> downloadModelProvider) {
    return new VimeoPresenter_Factory(contextProvider, downloadModelProvider);
  }

  /**
   * Leaves downloadModel null, so getVideoList throws until the field is set.
   */
  public static VimeoPresenter newInstance(Context context) {
    return new VimeoPresenter(context);
  }
}

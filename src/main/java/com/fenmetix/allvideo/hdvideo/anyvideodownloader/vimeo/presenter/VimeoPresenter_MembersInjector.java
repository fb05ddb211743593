/*
 * Sets VimeoPresenter's downloadModel on an existing instance, either from the provider in
 * injectMembers or from a given value in the static method the factory calls. The direct
 * assignment needs the field to be non-private.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VimeoPresenter_MembersInjector implements MembersInjector<VimeoPresenter> {
  private final Provider<DownloadModel> downloadModelProvider;

  public VimeoPresenter_MembersInjector(Provider<DownloadModel> downloadModelProvider) {
    this.downloadModelProvider = downloadModelProvider;
  }

  public static MembersInjector<VimeoPresenter> create(Provider<DownloadModel> downloadModelProvider) {
    return new VimeoPresenter_MembersInjector(downloadModelProvider);
  }

  @Override
  public void injectMembers(VimeoPresenter instance) {
    // The provider is asked anew on each call, so repeating the injection can replace the model.
    injectDownloadModel(instance, downloadModelProvider.get());
  }

  public static void injectDownloadModel(VimeoPresenter instance, DownloadModel downloadModel) {
    instance.downloadModel = downloadModel;
  }
}

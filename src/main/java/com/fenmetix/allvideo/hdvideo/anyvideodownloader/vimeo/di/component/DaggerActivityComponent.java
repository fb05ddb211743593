/*
 * Implements ActivityComponent by building each injected object by hand from the three objects
 * AppComponent exposes. A caller first goes through Builder, which must receive an AppComponent
 * before build(); the component keeps only that reference. Injecting a BrowserActivity or
 * HomeFragment builds a VimeoPresenter, which in turn needs a DownloadModel created with the
 * context and then given the Retrofit instance and preferences. Nothing is cached in this class,
 * and every value taken from AppComponent is checked for null, failing with a NullPointerException
 * that carries the given message.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity_MembersInjector;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.HomeFragment;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.HomeFragment_MembersInjector;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.ActivityModule;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel_Factory;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel_MembersInjector;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter_Factory;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter.VimeoPresenter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private final AppComponent appComponent;

  private DaggerActivityComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs the model with the app context, then sets its Retrofit and preferences fields
   * through injectDownloadModel before returning it.
   */
  private DownloadModel getDownloadModel() {
    return injectDownloadModel(DownloadModel_Factory.newInstance(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Each call goes through the factory again and asks getDownloadModel for a model, so this class
   * holds no presenter of its own to share between screens.
   */
  private VimeoPresenter getVimeoPresenter() {
    return injectVimeoPresenter(VimeoPresenter_Factory.newInstance(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method")));
  }

  @Override
  public void inject(BrowserActivity browserActivity) {
    injectBrowserActivity(browserActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  private DownloadModel injectDownloadModel(DownloadModel instance) {
    // A null from either AppComponent method stops injection here with a NullPointerException
    // instead of leaving the field unset.
    DownloadModel_MembersInjector.injectRetrofit(instance, Preconditions.checkNotNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    DownloadModel_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VimeoPresenter injectVimeoPresenter(VimeoPresenter instance) {
    VimeoPresenter_MembersInjector.injectDownloadModel(instance, getDownloadModel());
    return instance;
  }

  private BrowserActivity injectBrowserActivity(BrowserActivity instance) {
    // Both calls change the passed instance in place; inject ignores the returned reference.
    BrowserActivity_MembersInjector.injectPresenterVimeo(instance, getVimeoPresenter());
    BrowserActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectPresenterVimeo(instance, getVimeoPresenter());
    HomeFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.sharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     *
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Only rejects a null argument; the module is neither stored nor read afterwards.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException if appComponent(...) was never called, since every provided
      // object comes from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent);
    }
  }
}

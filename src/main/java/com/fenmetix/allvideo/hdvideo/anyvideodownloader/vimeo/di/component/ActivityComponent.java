/*
 * Declares an injector that draws shared objects from AppComponent and lists ActivityModule as its
 * module; each inject overload takes a browser activity, the main activity or the home fragment
 * and fills that object's injected fields.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.HomeFragment;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.ActivityModule;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {
    void inject(BrowserActivity browserActivity);

    void inject(MainActivity mainActivity);

    void inject(HomeFragment homeFragment);
}

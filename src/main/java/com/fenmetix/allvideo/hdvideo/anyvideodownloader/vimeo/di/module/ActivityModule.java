/*
 * Holds the BaseActivity passed at construction and hands that same reference back whenever the
 * graph requests a BaseActivity.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BaseActivity;

import dagger.Provides;

@dagger.Module
public class ActivityModule {


    private final BaseActivity baseActivity;

    public ActivityModule(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Provides
    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

}

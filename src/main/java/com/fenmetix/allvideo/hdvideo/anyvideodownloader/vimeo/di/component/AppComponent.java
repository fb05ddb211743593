/*
 * Exposes the app-wide preferences, context and Retrofit instance configured by AppModule as a
 * singleton-scoped component, so dependent components such as ActivityComponent can obtain them.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    SharedPreferences sharedPreferences();
    Context context();
    Retrofit retrofit();
}

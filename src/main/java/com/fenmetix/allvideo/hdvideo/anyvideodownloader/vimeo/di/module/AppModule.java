/*
 * Supplies the graph's objects from one stored context. Preferences are looked up on each call,
 * and there is one OkHttpClient and one Retrofit per component; the Retrofit parses JSON through
 * Gson and targets the host held in Constants.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application-wide objects: the context, the preferences and a Retrofit for the Vimeo player
 * host.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        // The application context is kept so that a passed Activity is not held for the module's
        // lifetime; a null context throws here.
        this.context = context.getApplicationContext();
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofitBuilder(OkHttpClient okHttpClient) {
        // The base URL is read when this runs, on the first retrofit() call, so any host set in
        // Constants before then is the one used.
        return new Retrofit.Builder()
                .baseUrl(Constants.VIMEO_PLAYER_HOST)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

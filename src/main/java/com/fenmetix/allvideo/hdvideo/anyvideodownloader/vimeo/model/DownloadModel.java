/*
 * Sends a config request for a page URL through the injected Retrofit, and stores a title and
 * thumbnail in the default preferences under keys read from string resources. Both injected fields
 * are set only after construction, so instances must come from the factory.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenmetix.allvideo.hdvideo.R;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches a Vimeo video's player config and keeps the title and thumbnail of the last one.
 */
public class DownloadModel {
    private final Context context;
    @Inject
    Retrofit retrofit;
    @Inject
    SharedPreferences sharedPreferences;

    interface VimeoApi {
        @GET
        Call<JsonObject> getConfig(@Url String path);
    }

    @Inject
    public DownloadModel(Context context) {
        this.context = context;
    }

    /**
     * The config of the player page at url, asked of the Vimeo player host that Retrofit has.
     */
    public void getConfig(String url, Callback<JsonObject> callback) {
        // A path of /video/123 becomes video/123/config. Without the leading slash, Retrofit
        // resolves it under the base URL's path, and the query is dropped.
        String path = Uri.parse(url).getPath().substring(1) + "/config";
        // enqueue returns at once; on Android, Retrofit delivers the callback on the main thread.
        retrofit.create(VimeoApi.class).getConfig(path).enqueue(callback);
    }

    public void saveVideoInfo(String title, String thumbnail) {
        sharedPreferences.edit()
                .putString(context.getString(R.string.video_title), title)
                .putString(context.getString(R.string.video_thumbnail), thumbnail)
                .apply();
    }
}

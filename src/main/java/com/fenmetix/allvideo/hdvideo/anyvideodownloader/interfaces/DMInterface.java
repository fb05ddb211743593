/*
 * Retrofit call: a GET to "videos" relative to the client's base URL, with every map entry sent as
 * a query parameter, parsed into DMListModel.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DMListModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * A channel's videos, relative to the channel's base URL.
 */
public interface DMInterface {
    @GET("videos")
    Call<DMListModel> getTrendingVideos(@QueryMap Map<String, String> map);
}

/*
 * Asks the model for a page's player config, turns its progressive files into entities for the
 * view, and starts system downloads. setView must run before a response comes back, because both
 * callbacks call the view without a null check.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.VimeoView;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.entity.VimeoVideoEntityJson;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.model.DownloadModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the files of a Vimeo video for its view, and downloads the one picked.
 */
public class VimeoPresenter {
    private final Context context;
    @Inject
    DownloadModel downloadModel;
    private VimeoView view;

    @Inject
    public VimeoPresenter(Context context) {
        this.context = context;
    }

    public void setView(VimeoView view) {
        this.view = view;
    }

    /**
     * Gives the view every progressive file of the player config at url/config, after storing the
     * video's title and thumbnail; on any failure the view gets an empty list.
     */
    public void getVideoList(String url) {
        downloadModel.getConfig(url, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                List<VimeoVideoEntityJson> list = new ArrayList<>();
                try {
                    // A null body, as on an error status, or a missing "video" object throws here,
                    // and the catch turns that into an empty list.
                    JsonObject video = response.body().getAsJsonObject("video");
                    JsonObject thumbs = video.getAsJsonObject("thumbs");
                    // A missing title throws before anything is saved. The thumbnail falls back to
                    // "" when thumbs or its "640" key is absent. The info is saved before the
                    // files are read, so it stays stored even when the list ends up empty.
                    downloadModel.saveVideoInfo(video.get("title").getAsString(),
                            thumbs != null && thumbs.has("640") ? thumbs.get("640").getAsString() : "");
                    Gson gson = new Gson();
                    for (JsonElement file : response.body().getAsJsonObject("request")
                            .getAsJsonObject("files").getAsJsonArray("progressive")) {
                        // Each array element, such as {"quality":"720p","url":"..."}, becomes one
                        // entity, in array order.
                        list.add(gson.fromJson(file, VimeoVideoEntityJson.class));
                    }
                } catch (Exception e) {
                    // Drops any files already added, so the view never receives a partial list.
                    list.clear();
                }
                view.setVideoList(list);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                view.setVideoList(new ArrayList<>());
            }
        });
    }

    /**
     * Downloads url into the public folder dir as fileName.
     */
    public void downloadVideo(String dir, String url, String fileName, String thumbnail) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays shown while the download runs and after it completes; the file
        // goes under the public external directory named by dir.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(dir, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

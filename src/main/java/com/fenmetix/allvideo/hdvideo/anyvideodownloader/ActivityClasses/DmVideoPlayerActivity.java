/*
 * Plays one video in a Dailymotion player view that fills a full-screen window. start passes only
 * the video's id, under VIDEO_ID, to a new instance. onCreate loads that id with autoplay on and
 * hides the player's own full-screen button, since the window is already full screen. Pausing the
 * activity pauses the video.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmVideoModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one Dailymotion video on the whole screen.
 */
public class DmVideoPlayerActivity extends AppCompatActivity {
    private static final String VIDEO_ID = "VIDEO_ID";
    PlayerWebView playerWebView;

    /**
     * Only the id leaves the model, because the player needs nothing else to load the video.
     */
    public static void start(Context context, DmVideoModel model) {
        Intent intent = new Intent(context, DmVideoPlayerActivity.class);
        intent.putExtra(VIDEO_ID, model.getId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerWebView = new PlayerWebView(this);
        setContentView(playerWebView);
        Map<String, String> params = new HashMap<>();
        params.put("autoplay", "true");
        playerWebView.setFullscreenButton(false);
        playerWebView.load(getIntent().getStringExtra(VIDEO_ID), params);
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause so playback stops as soon as the screen leaves the
        // foreground.
        playerWebView.pause();
        super.onPause();
    }
}

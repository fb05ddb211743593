// Small working replacement for the Dailymotion player SDK: a WebView that loads the embed page.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayerWebView extends WebView {
    public static String EMBED_URL = "https://www.dailymotion.com/embed/video/";

    private final Map<String, Object> settings = new LinkedHashMap<>();
    private PlayerEventListener listener;

    public interface PlayerEventListener {
        void onEvent(PlayerEvent event);
    }

    public PlayerWebView(Context context) {
        super(context);
        init();
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (listener != null) {
                    listener.onEvent(new FullScreenToggleRequestedEvent());
                }
                callback.onCustomViewHidden();
            }
        });
    }

    public void load(String videoId, Map<String, ?> params) {
        getSettings().setJavaScriptEnabled(true);
        Map<String, Object> all = new LinkedHashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.putAll(settings);
        Uri.Builder uri = Uri.parse(EMBED_URL + videoId).buildUpon();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            uri.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        loadUrl(uri.build().toString());
    }

    /**
     * This stub pauses every HTML video element in the page directly, unlike the Dailymotion SDK,
     * whose pause sends a pause command to its embedded player.
     */
    public void pause() {
        evaluateJavascript("document.querySelectorAll('video').forEach(v=>v.pause())", null);
    }

    public void setFullscreenButton(boolean visible) {
        settings.put("fullscreen", visible ? 1 : 0);
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }
}

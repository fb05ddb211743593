// A small working replacement for the unserved Facebook URL extractor library, written for this app.
package com.ashudevs.facebookurlextractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Finds the video on a Facebook page: fetches the page off the main thread, reads the source URL
 * from it (HD if there is one, else SD) and reports on the main thread.
 */
public abstract class FBExtractor {
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String VALUE = "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"";
    private static final Pattern HD = Pattern.compile("\"(?:hd_src|playable_url_quality_hd)" + VALUE);
    private static final Pattern SD = Pattern.compile("\"(?:sd_src|playable_url)" + VALUE);

    public FBExtractor() {
    }

    /** Looks for the video on the page at url; the context is not needed. */
    public void Extractor(Context context, final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).header("User-Agent", USER_AGENT).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            main.post(() -> onExtractionFail("Invalid link!"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> onExtractionFail("Could not load the page."));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String video = null;
                String error = "Could not load the page.";
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (r.isSuccessful() && body != null) {
                        video = findVideoUrl(body.string());
                        error = "No video found.";
                    }
                } catch (IOException e) {
                    video = null;
                    error = "Could not load the page.";
                }
                final String found = video;
                final String message = error;
                main.post(() -> {
                    if (found == null) {
                        onExtractionFail(message);
                    } else {
                        onExtractionComplete(new FBFile(found));
                    }
                });
            }
        });
    }

    public abstract void onExtractionComplete(FBFile fbFile);

    public abstract void onExtractionFail(String message);

    /** The HD source URL in the page, else the SD one, unescaped; null if there is none. */
    static String findVideoUrl(String html) {
        String url = first(HD, html);
        return url != null ? url : first(SD, html);
    }

    /** The first value matched by pattern that unescapes to a URL, or null. */
    private static String first(Pattern pattern, String html) {
        Matcher m = pattern.matcher(html);
        while (m.find()) {
            try {
                Object value = new JSONTokener("\"" + m.group(1) + "\"").nextValue();
                String url = String.valueOf(value).replace("&amp;", "&");
                if (url.startsWith("http")) {
                    return url;
                }
            } catch (Exception e) {
                // A malformed value: try the next one.
            }
        }
        return null;
    }
}

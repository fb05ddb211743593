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

/**
 * Finds the video of a Facebook page: fetches the page off the main thread, reads its HD source
 * URL, else its SD one, and reports on the main thread.
 */
public abstract class FBExtractor {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final String VALUE = "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)+\")";
    private static final Pattern HD = Pattern.compile("\"(?:hd_src|playable_url_quality_hd)" + VALUE);
    private static final Pattern SD = Pattern.compile("\"(?:sd_src|playable_url)" + VALUE);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void Extractor(Context context, String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            mainHandler.post(() -> onExtractionFail("Invalid link!"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> onExtractionFail("Could not load the page."));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String page = response.isSuccessful() ? response.body().string() : "";
                response.close();
                Matcher hd = HD.matcher(page);
                Matcher sd = SD.matcher(page);
                Matcher found = hd.find() ? hd : sd.find() ? sd : null;
                mainHandler.post(() -> {
                    try {
                        // the source is a JSON string: unescape it
                        String video = (String) new JSONTokener(found.group(1)).nextValue();
                        onExtractionComplete(new FBFile(video.replace("&amp;", "&")));
                    } catch (Exception e) {
                        onExtractionFail("No video found.");
                    }
                });
            }
        });
    }

    public abstract void onExtractionComplete(FBFile fbFile);

    public abstract void onExtractionFail(String message);
}

/*
 * Turns a Twitter, Instagram or Dailymotion link into a media URL for the listener. Each public
 * method builds a request URL from the link and passes it, with a parser, to fetch. fetch runs the
 * request on the shared OkHttp client's threads. There the parser turns the body into a Runnable
 * naming the listener call, which is then posted to the main looper. Every failure ends in
 * onFailed with one of three messages.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DownloaderInterface;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds the media behind a Twitter, Instagram or Dailymotion link. Each request runs off the main
 * thread; the listener hears of the result on the main thread.
 */
public class DownloaderService {
    /**
     * One client shared by all instances, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final DownloaderInterface listener;
    /**
     * Needed because OkHttp callbacks run on its own threads, while listener calls touch the UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads a page and returns the listener call for the media in it; throws when it has none.
     */
    private interface Parser {
        /**
         * Returning the call instead of making it lets parsing stay on the background thread and
         * the call happen on the main thread; anything thrown becomes "No media found!".
         */
        Runnable parse(String body) throws Exception;
    }

    public DownloaderService(Context context, DownloaderInterface listener) {
        this.listener = listener;
    }

    /**
     * The tweet's first media: a photo as an image, an animated GIF as a gif and a video as a
     * video, both through their highest-bitrate mp4.
     */
    public void downloadTwitter(String url) {
        // Takes the digits after "/status/": ".../status/123?s=20" gives "123". With no match the
        // URL is null, which fetch reports as "Invalid link!".
        String id = find("/status/(\\d+)", url);
        fetch(id == null ? null : Constants.TWITTER_API_HOST + "tweet-result?id=" + id + "&token=a", body -> {
            // Uses only the first media entry; a missing or empty mediaDetails array throws and is
            // reported as no media.
            JSONObject media = new JSONObject(body).getJSONArray("mediaDetails").getJSONObject(0);
            String type = media.getString("type");
            if (type.equals("photo")) {
                String image = media.getString("media_url_https");
                return () -> listener.image(image);
            }
            JSONArray variants = media.getJSONObject("video_info").getJSONArray("variants");
            String best = null;
            long bestBitrate = -1;
            for (int i = 0; i < variants.length(); i++) {
                JSONObject variant = variants.getJSONObject(i);
                // optLong gives 0 for a missing bitrate. Example: an m3u8 entry, mp4 at 832000 and
                // mp4 at 2176000 yields the 2176000 URL. The strict > keeps the earlier of two
                // equal bitrates.
                if ("video/mp4".equals(variant.optString("content_type")) && variant.optLong("bitrate") > bestBitrate) {
                    best = variant.getString("url");
                    bestBitrate = variant.optLong("bitrate");
                }
            }
            // Copied into an effectively final local so the returned lambdas can capture it.
            String mp4 = best;
            if (mp4 == null) {
                throw new IOException("no mp4");
            }
            // Every type other than "photo" and "animated_gif" is treated as a video.
            return type.equals("animated_gif") ? () -> listener.gif(mp4) : () -> listener.video(mp4);
        });
    }

    /**
     * The post's og:video, else its og:image, read from the link's own page.
     */
    public void downloadInstagram(String url) {
        fetch(url, body -> {
            // Matches only a double-quoted tag with property before content; other attribute
            // orders are not found.
            String video = find("<meta property=\"og:video\" content=\"([^\"]+)\"", body);
            String image = find("<meta property=\"og:image\" content=\"([^\"]+)\"", body);
            if (video != null) {
                // Turns HTML-escaped "&amp;" back into "&" so the query string of the media URL
                // works.
                return () -> listener.video(video.replace("&amp;", "&"));
            }
            // With neither tag found, image is null and replace throws; fetch catches that and
            // reports "No media found!".
            return () -> listener.image(image.replace("&amp;", "&"));
        });
    }

    /**
     * The highest-quality mp4 in the video's metadata.
     */
    public void downloadDailymotion(String url) {
        // Takes the characters after "/video/" up to ?, /, _ or #: "/video/x7abc_title?x=1" gives
        // "x7abc".
        String id = find("/video/([^?/_#]+)", url);
        fetch(id == null ? null : Constants.DM_METADATA_HOST + "player/metadata/video/" + id, body -> {
            JSONObject qualities = new JSONObject(body).getJSONObject("qualities");
            String best = null;
            int bestHeight = -1;
            // Keys are heights. Non-numeric keys such as "auto" are skipped by the inner loop's
            // condition, and so is any height not above the best found so far. With keys 240, 1080
            // and 720 the 1080 URL wins. Once an mp4 is found at a height, bestHeight equals it
            // and the loop stops, so the first mp4 at the top height is kept.
            for (Iterator<String> keys = qualities.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray sources = qualities.getJSONArray(key);
                for (int i = 0; key.matches("\\d+") && Integer.parseInt(key) > bestHeight && i < sources.length(); i++) {
                    if ("video/mp4".equals(sources.getJSONObject(i).optString("type"))) {
                        best = sources.getJSONObject(i).getString("url");
                        bestHeight = Integer.parseInt(key);
                    }
                }
            }
            String mp4 = best;
            if (mp4 == null) {
                throw new IOException("no mp4");
            }
            return () -> listener.video(mp4);
        });
    }

    /**
     * Returns group 1 of the first match, or null when nothing matches; the pattern is compiled on
     * each call.
     */
    private static String find(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Fetches url in the background and reports what parser finds, or onFailed when the link is
     * bad, the request fails or the page has no media.
     */
    private void fetch(String url, Parser parser) {
        Request request;
        try {
            // Request.Builder.url throws for a null or non-HTTP URL, which is reported as an
            // invalid link.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // Posted rather than called, so even this failure reaches the listener on the main
            // thread, after fetch returns.
            mainHandler.post(() -> listener.onFailed("Invalid link!"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers failures with no response at all, such as no connection or a timeout.
                mainHandler.post(() -> listener.onFailed("Something went wrong!"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Runnable result;
                // try-with-resources closes the response on every path, including parse failures.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // Non-2xx answers get the same "No media found!" message as pages without
                        // media.
                        throw new IOException("HTTP " + r.code());
                    }
                    result = parser.parse(r.body().string());
                } catch (Exception e) {
                    result = () -> listener.onFailed("No media found!");
                }
                // Posted outside the try, so exactly one listener call is made per request.
                mainHandler.post(result);
            }
        });
    }
}

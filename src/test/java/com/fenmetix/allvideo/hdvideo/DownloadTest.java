/*
 * Runs a full download for each supported site. Each test opens the home screen, registers what
 * the site's host should answer, enters a link, and then checks the URL, folder and file name of
 * the request handed to DownloadManager, or the dialog or toast shown instead.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    /**
     * Counting first makes the wait require a new request, so one left by an earlier call in the
     * same test cannot pass. The name must be kind, " - ", digits or dashes, then the extension,
     * e.g. "Video - 123.mp4"; the backslash keeps the dot literal.
     */
    private void assertDownload(String link, String mediaUrl, String kind, String extension) throws Exception {
        int before = downloads().getRequestCount();
        download(link);
        waitFor(() -> downloads().getRequestCount() > before);
        ShadowDownloadManager.ShadowRequest request = shadowOf(awaitRequest());
        assertEquals(mediaUrl, request.getUri().toString());
        File saved = new File(request.getDestination().getPath());
        // The saved file's folder must equal the download path stored through SharedPref.
        assertEquals(new SharedPref(controller.get()).getDownloadPath(), saved.getParent());
        assertTrue(saved.getName(), saved.getName().matches(kind + " - [-0-9]+\\" + extension));
    }

    @Test
    public void tweetVideoPhotoAndGif() throws Exception {
        home();
        String link = "https://twitter.com/someone/status/";
        // Expected pick: the mp4 with the larger bitrate, 2176000 over 832000; the HLS variant has
        // no bitrate.
        pages.put("/tweet-result", "{\"mediaDetails\":[{\"type\":\"video\",\"video_info\":{\"variants\":["
                + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"https://v/a.m3u8\"},"
                + "{\"bitrate\":832000,\"content_type\":\"video/mp4\",\"url\":\"https://v/360.mp4\"},"
                + "{\"bitrate\":2176000,\"content_type\":\"video/mp4\",\"url\":\"https://v/720.mp4\"}]}}]}");
        assertDownload(link + "1", "https://v/720.mp4", "Video", ".mp4");
        // All three links are answered from the same path, so the page is replaced before each
        // download.
        pages.put("/tweet-result", "{\"mediaDetails\":[{\"type\":\"photo\",\"media_url_https\":\"https://p/a.jpg\"}]}");
        assertDownload(link + "2", "https://p/a.jpg", "Image", ".jpg");
        pages.put("/tweet-result", "{\"mediaDetails\":[{\"type\":\"animated_gif\",\"video_info\":{\"variants\":"
                + "[{\"bitrate\":0,\"content_type\":\"video/mp4\",\"url\":\"https://v/g.mp4\"}]}}]}");
        // A GIF is saved with a .gif name even though its source is an mp4.
        assertDownload(link + "3", "https://v/g.mp4", "Gif", ".gif");
    }

    @Test
    public void instagramVideoAndPhoto() throws Exception {
        home();
        // The &amp; must reach DownloadManager as a plain &. The second page has no og:video, so
        // its og:image is taken instead.
        pages.put("/instagram.com/p/v/", "<meta property=\"og:image\" content=\"https://c/p.jpg\">"
                + "<meta property=\"og:video\" content=\"https://c/v.mp4?a=1&amp;b=2\">");
        pages.put("/instagram.com/p/i/", "<meta property=\"og:image\" content=\"https://c/p.jpg\">");
        assertDownload(server.url("/instagram.com/p/v/").toString(), "https://c/v.mp4?a=1&b=2", "Video", ".mp4");
        assertDownload(server.url("/instagram.com/p/i/").toString(), "https://c/p.jpg", "Image", ".jpg");
    }

    @Test
    public void facebookVideoOrOpenTheLinkInTheBrowser() throws Exception {
        home();
        // The script holds escaped slashes; the test expects them unescaped and hd_src chosen over
        // sd_src.
        pages.put("/facebook.com/watch", "<script>{\"sd_src\":\"https:\\/\\/f\\/sd.mp4\",\"hd_src\":\"https:\\/\\/f\\/hd.mp4\"}</script>");
        assertDownload(server.url("/facebook.com/watch").toString(), "https://f/hd.mp4", "Video", ".mp4");

        String noVideo = server.url("/facebook.com/none").toString();
        download(noVideo);
        // A progress dialog shows during the fetch, and the wait ends once another dialog has
        // replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = nextStarted(controller.get());
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(noVideo, browser.getStringExtra("url"));
    }

    @Test
    public void dailymotionBestMp4OrFailure() throws Exception {
        home();
        pages.put("/player/metadata/video/x7tgad0", "{\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"https://d/a\"}],"
                + "\"480\":[{\"type\":\"video/mp4\",\"url\":\"https://d/480.mp4\"}],\"720\":[{\"type\":\"video/mp4\",\"url\":\"https://d/720.mp4\"}],"
                + "\"1080\":[{\"type\":\"application/x-mpegURL\",\"url\":\"https://d/1080\"}]}}");
        // Expected pick: 720, the highest entry of type video/mp4, because 1080 and auto offer
        // only HLS.
        assertDownload("https://www.dailymotion.com/video/x7tgad0", "https://d/720.mp4", "Video", ".mp4");

        int before = downloads().getRequestCount();
        download("https://www.dailymotion.com/video/missing");
        // The unregistered id gets a 404, which must produce this toast and no new request.
        waitFor(() -> "No media found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, downloads().getRequestCount());
    }
}

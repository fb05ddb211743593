/*
 * Drives the home screen's trending video row, and the channel list it leads to, under Robolectric
 * against canned JSON pages. channels() fills the inherited pages map with one video list per
 * channel and one metadata page per video. Each test then opens home(), waits for the row's
 * adapter and works on rows through row() and id(). shareAndDownload() serves both the home row
 * and the channel list: it checks the share chooser's text and that the download request targets
 * the video's mp4 URL. The second test shows that the row stays in its loading state when only
 * three of the four channels answer.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.DmVideoListActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.DmVideoPlayerActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.adapters.DmVideosAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The very large square screen leaves room for every row to be laid out. row() relies on this
 * because findViewHolderForAdapterPosition gives null for a row with no view holder, and row()
 * dereferences the result at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1800dp-h1800dp")
public class TrendingTest extends AppTestBase {

    /** Channels answering with seven videos each, ids c0 to c6 for the channel c. */
    private void channels(String... ids) {
        // For each channel c the seven ids are c0 to c6. For example, "news" gives news0 to news6,
        // a list page at /channel/news/videos, and metadata pages from
        // /player/metadata/video/news0 onward.
        for (String channel : ids) {
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                String id = channel + i;
                // Only the first entry lacks a leading comma, so the seven objects join into a
                // valid JSON array. Each title is "Title " plus the id, which the home test
                // checks.
                list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"Title ").append(id)
                        .append("\",\"thumbnail_480_url\":\"").append(server.url("/" + id + ".jpg")).append("\"}");
                pages.put("/player/metadata/video/" + id, "{\"qualities\":{\"480\":[{\"type\":\"video/mp4\",\"url\":\"https://d/" + id + ".mp4\"}]}}");
            }
            pages.put("/channel/" + channel + "/videos", "{\"list\":[" + list + "]}");
        }
    }

    /**
     * Runs pending main-thread work first so the row is bound, then returns the view holder's item
     * view. A position without a holder throws NullPointerException.
     */
    private static View row(RecyclerView recycler, int position) {
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String id(RecyclerView recycler, int position) {
        // Reads the id straight from the adapter's mDmVideosList at that position.
        return ((DmVideosAdapter) recycler.getAdapter()).mDmVideosList.get(position).getId();
    }

    /** Shares, then downloads, the video in the row at position. */
    private static void shareAndDownload(Activity activity, RecyclerView recycler, int position) throws Exception {
        // The id is read once before the clicks and reused for both expected URLs.
        String id = id(recycler, position);
        row(recycler, position).findViewById(R.id.imgShareVideo).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.dailymotion.com/video/" + id,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        row(recycler, position).findViewById(R.id.imgDownload).performClick();
        assertEquals("https://d/" + id + ".mp4", shadowOf(awaitRequest()).getUri().toString());
    }

    @Test
    public void homeRowPlaysSharesDownloadsAndOpensAds() throws Exception {
        // All four channels get pages; rowStaysLoadingWithFewerThanFourChannels shows that three
        // are not enough for the row to fill.
        channels("music", "news", "sport", "fun");
        MainActivity activity = home();
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        waitFor(() -> recycler.getAdapter() != null);
        // takeRequest() removes and returns the oldest recorded request, and that request must be
        // the trending query.
        assertTrue(server.takeRequest().getPath().contains("sort=trending"));
        assertEquals(7, recycler.getAdapter().getItemCount());
        // Once the adapter is set, the progress bar must be hidden.
        assertFalse(shown(activity.findViewById(R.id.progressBar)));
        for (int i = 0; i < 7; i++) {
            // Positions 1 and 5 are ad rows and are checked only for non-empty ad text. The
            // ternary keeps id() from being called for them, and every other row must show "Title
            // " plus its id.
            boolean ad = i == 1 || i == 5;
            TextView text = row(recycler, i).findViewById(ad ? R.id.adsTextView : R.id.titleVideo);
            assertTrue(ad ? text.length() > 0 : text.getText().toString().equals("Title " + id(recycler, i)));
        }

        // Playing row 0 loads its player. PlayerWebView appends no query when given no parameters
        // or settings, so the URL must end in the bare embed path.
        row(recycler, 0).findViewById(R.id.imgPlayItem).performClick();
        WebView first = row(recycler, 0).findViewById(R.id.playerWebview);
        assertTrue(shadowOf(first).getLastLoadedUrl().endsWith("/embed/video/" + id(recycler, 0)));
        // Starting row 2 must pause row 0 (pause() evaluates a script containing v.pause()), hide
        // row 0's player and show its thumbnail again.
        row(recycler, 2).findViewById(R.id.imgPlayItem).performClick();
        assertTrue(shadowOf(first).getLastEvaluatedJavascript().contains("pause()"));
        assertFalse(shown(first));
        assertTrue(shown(row(recycler, 0).findViewById(R.id.imgVideoThumbnail)));

        // Row 3 is a video row, not one of the ad positions.
        shareAndDownload(activity, recycler, 3);

        row(recycler, 1).performClick();
        assertTrue(nextStarted(activity).getData().toString().startsWith("market://details?id=com."));
    }

    @Test
    public void rowStaysLoadingWithFewerThanFourChannels() throws Exception {
        channels("music", "news", "sport");
        MainActivity activity = home();
        // Five requests are awaited, and the sleep gives any late answers time to land before
        // idle() runs their callbacks on the main thread.
        waitFor(() -> server.getRequestCount() >= 5);
        Thread.sleep(300);
        idle();
        // With the fourth channel unanswered, no adapter is set and the progress bar stays shown.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        assertTrue(shown(activity.findViewById(R.id.progressBar)));
    }

    @Test
    public void viewMoreListsTheChannelAndFullScreenOpensThePlayer() throws Exception {
        channels("music", "news", "sport", "fun");
        MainActivity activity = home();
        RecyclerView homeRow = activity.findViewById(R.id.recyclerView);
        waitFor(() -> homeRow.getAdapter() != null);

        row(homeRow, 0).findViewById(R.id.imgPlayItem).performClick();
        WebView player = row(homeRow, 0).findViewById(R.id.playerWebview);
        // Fires the player's full-screen request directly. The chrome client set in PlayerWebView
        // turns it into a FullScreenToggleRequestedEvent for the app's listener and then calls the
        // given callback at once, so an empty callback is enough.
        shadowOf(player).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        Intent full = nextStarted(activity);
        // The listener must start DmVideoPlayerActivity.
        assertEquals(DmVideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        DmVideoPlayerActivity playerActivity = Robolectric.buildActivity(DmVideoPlayerActivity.class, full).setup().get();
        // The full-screen player is the first child of the content frame. Unlike the home row, its
        // URL must carry a query after the video id.
        WebView fullPlayer = (WebView) ((ViewGroup) playerActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(fullPlayer).getLastLoadedUrl().contains("/embed/video/" + id(homeRow, 0) + "?"));

        click(activity, R.id.viewMore);
        Intent more = nextStarted(activity);
        // The -1 default makes a missing CHANNEL_POS fail the check; the first channel is position
        // 0.
        assertEquals(0, more.getIntExtra("CHANNEL_POS", -1));
        DmVideoListActivity list = Robolectric.buildActivity(DmVideoListActivity.class, more).setup().get();
        RecyclerView recycler = (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // The channel list holds eight rows, one more than the seven videos each channel page
        // lists, and row 5 must be a native ad template.
        assertEquals(8, recycler.getAdapter().getItemCount());
        assertTrue(row(recycler, 5).findViewById(R.id.my_template) instanceof TemplateView);
        shareAndDownload(list, recycler, 6);
        // Leaving the list with a back press must set RESULT_OK.
        list.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}

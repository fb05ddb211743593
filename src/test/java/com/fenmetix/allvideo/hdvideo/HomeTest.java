/*
 * Checks the home screen without any network answers. It covers which views show at start, how
 * paste and clear work with the clipboard, which links are refused, and that each tile opens the
 * in-app browser with its site URL. It then checks the browser's loaded page and back result, and
 * how the home screen handles that result.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.BrowserActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Test
    public void opensOnHomeWithBannerSlot() {
        MainActivity activity = home();
        // Every listed view must be VISIBLE right after start, while the clear button starts
        // hidden.
        for (int id : new int[]{R.id.txt_input, R.id.paste_btn, R.id.btn_download, R.id.fb, R.id.dailymotion, R.id.instagram,
                R.id.twitter, R.id.vimeo, R.id.whats, R.id.browser, R.id.videoCutter, R.id.progressBar}) {
            assertTrue(shown(activity.findViewById(id)));
        }
        assertFalse(shown(activity.findViewById(R.id.clear_btn)));
        ViewGroup banner = activity.findViewById(R.id.smartBannerView);
        // Once setup has run, the banner slot must hold an AdView as its first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void pastesAndClears() {
        MainActivity activity = home();
        TextView input = activity.findViewById(R.id.txt_input);
        click(activity, R.id.paste_btn);
        // With an empty clipboard, paste leaves the input empty.
        assertEquals("", input.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://vimeo.com/1"));
        click(activity, R.id.paste_btn);
        assertEquals("https://vimeo.com/1", input.getText().toString());
        // The clear button appears only once the input has text.
        assertTrue(shown(activity.findViewById(R.id.clear_btn)));

        click(activity, R.id.clear_btn);
        assertEquals("", input.getText().toString());
        assertFalse(shown(activity.findViewById(R.id.clear_btn)));
    }

    @Test
    public void rejectsUnknownAndEmptyLinks() {
        home();
        for (String link : new String[]{"", "https://example.com/video/1"}) {
            // Resetting stops the toast from the previous link from satisfying the next check.
            ShadowToast.reset();
            download(link);
            assertEquals("Invalid link!", ShadowToast.getTextOfLatestToast());
            // No dialog at all means the link was refused before any progress dialog opened.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void tilesOpenTheBrowserAndBackReturnsOk() {
        MainActivity activity = home();
        int[] tiles = {R.id.fb, R.id.dailymotion, R.id.instagram, R.id.twitter, R.id.vimeo, R.id.browser};
        // Parallel to tiles: the tile at index i must open the browser with the URL at index i.
        String[] urls = {"https://m.facebook.com/", "https://www.dailymotion.com/", "https://www.instagram.com/",
                "https://twitter.com/", "https://vimeo.com/", "https://www.google.com/"};
        for (int i = 0; i < tiles.length; i++) {
            click(activity, tiles[i]);
            Intent intent = nextStarted(activity);
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", urls[0])).setup().get();
        // The browser's content root must hold the WebView as its first child, and that WebView
        // must have loaded the passed URL.
        assertEquals(urls[0], shadowOf((WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        browser.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // the home screen's answer to a screen returning OK: an interstitial that the stand-in never fills
        shadowOf(activity).receiveResult(new Intent(activity, BrowserActivity.class), Activity.RESULT_OK, null);
        idle();
        // Staying open shows that handling the result did not close the home screen.
        assertFalse(activity.isFinishing());
    }
}

/*
 * Checks downloading a Vimeo video from a pasted link. CONFIG is a player config with a title, one
 * thumbnail and two progressive files, stored in pages under /video/<id>/config. pickQuality()
 * pastes a link through download(), waits for the bottom sheet and taps a row of its quality list.
 * The first test shows that nothing is requested until storage permission is granted and its
 * result delivered, and that the request then fetches the chosen file under a name taken from the
 * title. The second test covers the Wi-Fi-only setting, a link whose config is missing and a link
 * with no id.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VimeoTest extends AppTestBase {
    /**
     * Qualities are listed in the order of the progressive array, so 360p is at index 0 and 720p
     * at index 1.
     */
    private static final String CONFIG = "{\"video\":{\"title\":\"Clouds\",\"thumbs\":{\"640\":\"https://i/640.jpg\"}},"
            + "\"request\":{\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\"https://v/360.mp4\"},"
            + "{\"quality\":\"720p\",\"url\":\"https://v/720.mp4\"}]}}}";

    /** Shows the quality sheet for the pasted link and taps the row at index. */
    private ListView pickQuality(String link, int index) throws Exception {
        download(link);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // The sheet's list is found by its tag in the dialog's decor view, not by id.
        ListView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("tag_vimeo");
        // The list itself stands in for the clicked row view, and index serves as both the
        // position and the row id.
        list.performItemClick(list, index, index);
        idle();
        return list;
    }

    @Test
    public void downloadsThePickedQualityOncePermitted() throws Exception {
        pages.put("/video/76979871/config", CONFIG);
        MainActivity activity = home();
        ListView list = pickQuality("https://vimeo.com/76979871", 1);
        assertEquals("720p", list.getItemAtPosition(1));
        // Picking a quality without storage permission must not enqueue any download.
        assertEquals(0, downloads().getRequestCount());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission and then delivers the permission result to the activity
        // itself.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("https://v/720.mp4", shadowOf(awaitRequest()).getUri().toString());
        // The destination file is the video title, Clouds, plus .mp4.
        assertTrue(shadowOf(awaitRequest()).getDestination().getPath().endsWith("/Clouds.mp4"));
        assertEquals("Download Started...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesWithoutWifiBadConfigOrBareLink() throws Exception {
        pages.put("/video/1/config", CONFIG);
        MainActivity activity = home();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // commit() writes synchronously, so the Wi-Fi-only flag is set before the link is handled.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("download_wifi_only", true).commit();
        // The www host is accepted too, yet with Wi-Fi only set the pick ends in a warning and no
        // download.
        pickQuality("https://www.vimeo.com/1", 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Warning! Please enable wifi"));
        assertEquals(0, downloads().getRequestCount());

        // No config page exists for id 2, so the failure toast only appears after the fetch fails,
        // and waitFor polls for it.
        download("vimeo.com/2");
        waitFor(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        // A link with no id is refused at once, and no dialog is left showing.
        download("https://vimeo.com/");
        assertEquals("Invalid link!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Exercises the video cutter, reached from the home screen, under Robolectric. pick() fakes a
 * gallery choice: it registers a cursor that answers every query with a file path, clicks the
 * cutter button, returns a result for the gallery intent and hands back whatever the app starts
 * next. cutsThePickedVideo copies the bundled five.mp4 to a temp file, opens the trimmer on it,
 * moves the two timeline seek bars and saves. It then checks the written file's folder, the toast
 * and the file's length. refusesOtherFormatsAndPathlessPicks checks the toasts for an unsupported
 * extension and for a pick with no cursor.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.VideoTrimmerActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrimmerTest extends AppTestBase {

    /** Picks the gallery item whose file is at path (none when null) and returns what opened. */
    private Intent pick(MainActivity activity, String path) {
        // The URI ends in the path's hash, so different paths get different URIs. A null path
        // gives .../video/0, for which no cursor is registered.
        Uri uri = Uri.parse("content://gallery/video/" + (path == null ? 0 : path.hashCode()));
        if (path != null) {
            // Every column lookup gives index 0 and getString ignores the index, so whichever
            // column the app reads returns the path.
            shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
                @Override
                public int getColumnIndexOrThrow(String column) {
                    return 0;
                }

                @Override
                public boolean moveToFirst() {
                    // Reporting a first row lets the app read it without a real result set.
                    return true;
                }

                @Override
                public String getString(int column) {
                    return path;
                }

                @Override
                public void close() {
                }
            });
        }
        click(activity, R.id.videoCutter);
        Intent gallery = nextStarted(activity);
        // The cutter must ask the gallery for mp4 videos only.
        assertEquals("video/mp4", gallery.getType());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // idle() runs the result handling on the main looper before nextStarted() looks for what
        // it launched.
        idle();
        return nextStarted(activity);
    }

    /**
     * Adds the view, then recurses into each child, so found lists the tree depth-first in layout
     * order. That order decides which SeekBar becomes bars.get(0).
     */
    private static void views(View view, List<View> found) {
        found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void cutsThePickedVideo() throws Exception {
        File video = File.createTempFile("five", ".mp4");
        try (InputStream in = getClass().getResourceAsStream("/five.mp4")) {
            Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        MainActivity activity = home();
        Intent trim = pick(activity, video.getPath());
        // The trimmer intent must carry the picked path unchanged as EXTRA_PATH.
        assertEquals(video.getPath(), trim.getStringExtra("EXTRA_PATH"));
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, trim).setup().get();
        List<View> all = new ArrayList<>();
        // The seek bars and buttons sit inside the timeLine view and are found by type and label
        // rather than by id.
        views(trimmer.findViewById(R.id.timeLine), all);
        List<SeekBar> bars = new ArrayList<>();
        for (View view : all) {
            if (view instanceof SeekBar) {
                bars.add((SeekBar) view);
            }
        }
        // A start of 1 and an end of 3 should cut 3 - 1 = 2 seconds, the duration checked below,
        // so the test treats progress as seconds.
        bars.get(0).setProgress(1);
        bars.get(1).setProgress(3);
        for (View view : all) {
            // Every Button labelled Save is clicked.
            if (view instanceof Button && ((Button) view).getText().toString().equals("Save")) {
                view.performClick();
            }
        }
        // Saving finishes asynchronously, so the test polls with peek, which leaves the intent
        // queued for nextStarted() to take.
        waitFor(() -> shadowOf(trimmer).peekNextStartedActivity() != null);
        Intent view = nextStarted(trimmer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        // The VIEW intent's data is a file path whose parent must be the download folder from
        // SharedPref.
        File cut = new File(view.getData().getPath());
        assertEquals(new File(new SharedPref(trimmer).getDownloadPath()), cut.getParentFile());
        assertEquals(trimmer.getString(R.string.saved_at, cut.getPath()), ShadowToast.getTextOfLatestToast());
        try (IsoFile iso = new IsoFile(cut.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            // The movie header's duration divided by its timescale gives the length in seconds,
            // expected to be 2.0 within 0.2.
            assertEquals(2.0, (double) header.getDuration() / header.getTimescale(), 0.2);
        }

        for (View cancel : all) {
            if (cancel instanceof Button && ((Button) cancel).getText().toString().equals("Cancel")) {
                cancel.performClick();
            }
        }
        // Pressing Cancel after saving must finish the trimmer with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
    }

    @Test
    public void refusesOtherFormatsAndPathlessPicks() {
        MainActivity activity = home();
        // An .mkv path is refused with a toast, and the returned intent is not used.
        pick(activity, "/sdcard/DCIM/clip.mkv");
        assertEquals("This video format is not supported!", ShadowToast.getTextOfLatestToast());
        // With no cursor registered for the null pick, the app must show its generic error toast.
        pick(activity, null);
        assertEquals("something wrong!", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shared set-up for Robolectric app tests. Before each test a local server starts and every host
 * constant is pointed at it. Tests fill pages, then drive the home screen through home, download
 * and click. The waits poll the main looper while the server answers on its own threads, and
 * download requests are read back from the shadow DownloadManager.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Starts the app as its launcher does, with every site's host pointed at a local server that
 * answers each path from {@link #pages} (404 for the rest).
 */
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> pages = new HashMap<>();
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Query strings are dropped, so a page registered as "/tweet-result" also answers
                // "/tweet-result?id=1". The map is read at request time, so a test can change a
                // page between downloads.
                String path = request.getPath().split("\\?")[0];
                return pages.containsKey(path) ? new MockResponse().setBody(pages.get(path)) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("/") ends in a slash, which a Retrofit base URL needs.
        String host = server.url("/").toString();
        Constants.DM_API_HOST = host;
        Constants.DM_METADATA_HOST = host;
        Constants.TWITTER_API_HOST = host;
        // These constants are static, so they are reset before every test and set before home()
        // starts the app.
        Constants.VIMEO_PLAYER_HOST = host;
        // Being static, this list would otherwise carry entries left by an earlier test.
        Constants.dmChannelsModels.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected MainActivity home() {
        // setup runs create, start and resume; idle then runs the tasks the activity posted to the
        // main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds. The sleep lets the server and network threads
        // work, and idle delivers the callbacks they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void download(String link) {
        ((TextView) controller.get().findViewById(R.id.txt_input)).setText(link);
        click(controller.get(), R.id.btn_download);
    }

    protected static ShadowDownloadManager downloads() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The newest download request, once there is one. */
    protected static DownloadManager.Request awaitRequest() throws InterruptedException {
        waitFor(() -> downloads().getRequestCount() > 0);
        DownloadManager.Request last = null;
        // Keeps the non-null request with the highest id from 0 up to the shadow's request count.
        for (long id = 0; id <= downloads().getRequestCount(); id++) {
            if (downloads().getRequest(id) != null) {
                last = downloads().getRequest(id);
            }
        }
        return last;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}

/*
 * Tests the status saver screen opened from home. open() clicks the home button and builds
 * WhatsActivity from the intent that click started. The first test seeds the statuses folder with
 * two images, one video and a text file, then grants storage permission. It checks the Images and
 * Videos tabs, the grids' contents and order, and that tapping the video copies it into the
 * download folder. The second test runs without permission and covers the help dialog and
 * runApp(), which starts an installed app by its label and throws for an unknown one.
 */
package com.fenmetix.allvideo.hdvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.MainActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses.WhatsActivity;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments.WhatsStatusFragment;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WhatsTest extends AppTestBase {

    private WhatsActivity open() {
        MainActivity activity = home();
        click(activity, R.id.whats);
        WhatsActivity whats = Robolectric.buildActivity(WhatsActivity.class, nextStarted(activity)).setup().get();
        // idle() lets the fragments and their grids finish loading before the tests read them.
        idle();
        return whats;
    }

    @Test
    public void listsImagesAndVideosAndSavesATappedOne() throws Exception {
        File folder = new File(Constants.WHATSAPP_STATUSES_LOC);
        folder.mkdirs();
        // d.txt is there to show that files other than images and videos are left out.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4", "d.txt"}) {
            new File(folder, name).createNewFile();
        }
        // a.jpg gets an old modification time, so b.jpg, created just now, is newer. The assertion
        // below expects b.jpg first, so images are listed newest first.
        new File(folder, "a.jpg").setLastModified(1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WhatsActivity whats = open();
        ViewPager pager = whats.findViewById(R.id.viewpager);
        assertEquals("Images", pager.getAdapter().getPageTitle(0));
        assertEquals("Videos", pager.getAdapter().getPageTitle(1));

        GridView[] grids = new GridView[2];
        for (Fragment fragment : whats.getSupportFragmentManager().getFragments()) {
            // Each WhatsStatusFragment's "kind" argument picks its slot: "pic" puts the grid at 0
            // for images, anything else at 1 for videos. The fragment's view is the GridView
            // itself.
            if (fragment instanceof WhatsStatusFragment) grids["pic".equals(fragment.getArguments().getString("kind")) ? 0 : 1] = (GridView) fragment.getView();
        }
        // Two images and one video are expected; d.txt is counted in neither grid.
        assertEquals(2, grids[0].getCount());
        assertEquals("b.jpg", ((File) grids[0].getItemAtPosition(0)).getName());
        assertEquals(1, grids[1].getCount());

        // The download folder is created first so the copy has somewhere to go.
        new File(new SharedPref(whats).getDownloadPath()).mkdirs();
        // Tapping the video with a null view must copy c.mp4 under the same name and toast its
        // full path.
        grids[1].performItemClick(null, 0, 0);
        File saved = new File(new SharedPref(whats).getDownloadPath(), "c.mp4");
        assertTrue(saved.exists());
        assertEquals("Saved at " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionMenuHelpAndRunApp() {
        WhatsActivity whats = open();
        // Without the permission, a toast asks for it and the pager gets no adapter.
        assertEquals("Please allow the storage permission!", ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) whats.findViewById(R.id.viewpager)).getAdapter());

        shadowOf(whats).clickMenuItem(R.id.id_demo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("How to use?", shadowOf(dialog).getTitle().toString());
        // The help dialog's open link must toast "Not installed!" because the app it targets is
        // absent here.
        dialog.findViewById(R.id.openTxt).performClick();
        assertEquals("Not installed!", ShadowToast.getTextOfLatestToast());

        // Given this app's own label, runApp must launch its MainActivity.
        whats.runApp(whats.getString(R.string.app_name));
        assertEquals(MainActivity.class.getName(), nextStarted(whats).getComponent().getClassName());
        try {
            // An unknown label must throw IllegalArgumentException with the message "Application
            // not found!".
            whats.runApp("No such app");
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException expected) {
            assertEquals("Application not found!", expected.getMessage());
        }
    }
}

/*
 * Shows the cached videos of one channel and lets the user download or share each one. The channel
 * is picked by the CHANNEL_POS index into DM_CHANNEL_NAME_LIST and matched by name in
 * Constants.dmChannelsModels. A download tap sends a Dailymotion page URL to DownloaderService.
 * That service answers through this activity's video, image, gif or onFailed methods on the main
 * thread. Each URL it finds goes to MethodUtils.startDownload under a timestamped file name.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.adapters.DmVideosAdapter;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DMItemClickListener;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces.DownloaderInterface;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmChannelsModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.models.DmVideoModel;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.service.DownloaderService;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.Constants;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.MethodUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The whole cached list of one channel ("CHANNEL_POS"), with a native ad slot after every five
 * videos.
 */
public class DmVideoListActivity extends AppCompatActivity implements DownloaderInterface {
    /**
     * Number of videos between two ad slots.
     */
    private static final int AD_EVERY = 5;
    /**
     * Created in onCreate with this activity as its listener, so download results come back to the
     * methods below.
     */
    DownloaderService downloadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        downloadService = new DownloaderService(this, this);

        // A missing extra gives 0, the first channel; an index past the end of the name list
        // throws.
        int position = getIntent().getIntExtra("CHANNEL_POS", 0);
        String channelName = Constants.DM_CHANNEL_NAME_LIST.get(position);
        List<DmVideoModel> rows = new ArrayList<>();
        // Names are compared ignoring case. Each match clears rows first, so the last matching
        // channel wins, and no match leaves the list empty.
        for (DmChannelsModel channel : Constants.dmChannelsModels) {
            if (channel.getChannelName().equalsIgnoreCase(channelName)) {
                rows.clear();
                for (DmVideoModel video : channel.getDmListModel()) {
                    // Worked example: rows 0 to 4 get videos, then at size 5 (5 % 6 == 5) a null
                    // goes at 5 and the next video at 6; the next null lands at 11. Six videos
                    // give seven rows. A null is added only just before a video, so the list never
                    // ends with one.
                    if (rows.size() % (AD_EVERY + 1) == AD_EVERY) {
                        rows.add(null);
                    }
                    rows.add(video);
                }
            }
        }
        setTitle(channelName);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The null rows are the ad slots.
        recyclerView.setAdapter(new DmVideosAdapter(this, null, false, rows, new DMItemClickListener() {
            @Override
            public void onDownloadItemClicked(View v, int position, String id) {
                // Only the row's id is used; the page URL is rebuilt in the "/video/" form that
                // downloadDailymotion pulls the id back out of.
                downloadService.downloadDailymotion("https://www.dailymotion.com/video/" + id);
            }

            @Override
            public void onMenuItemClicked(View v, String name, String id) {
                // Shares the same page URL as text, with the video's title as the subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.dailymotion.com/video/" + id);
                shareIntent.setType("text/*");
                startActivity(Intent.createChooser(shareIntent, "share"));
            }
        }));
        setContentView(recyclerView);
    }

    private void download(String url, String kind, String extension) {
        // Gives names like "Video - yyyy-MM-dd-HH-mm-ss-SSS.mp4" in the default locale; the
        // milliseconds keep two downloads started in the same second apart.
        String fileName = kind + " - " + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + extension;
        new MethodUtils(this).startDownload(url, fileName);
    }

    @Override
    public void video(String url) {
        download(url, "Video", ".mp4");
    }

    @Override
    public void image(String url) {
        download(url, "Image", ".jpg");
    }

    @Override
    public void gif(String url) {
        download(url, "Gif", ".gif");
    }

    @Override
    public void onFailed(String msg) {
        new MethodUtils(this).showCustomToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like Back, so both leave with RESULT_OK.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}

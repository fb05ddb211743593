/*
 * Runs a video trimming screen. It reads a source path from the launching intent and gives it to
 * the K4LVideoTrimmer view, along with an output folder from SharedPref, then limits the trim
 * length to the clip's duration. The trimmer reports back through the two listener interfaces. A
 * trim start shows a blocking progress dialog, and a result, cancel or error closes it before the
 * activity opens the saved clip, leaves, or shows a toast.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.ActivityClasses;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmetix.allvideo.hdvideo.R;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils.MethodUtils;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class VideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    K4LVideoTrimmer mVideoTrimmer;
    String videoPath;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer2);

        // Not cancelable, so back presses and outside taps cannot dismiss it during a trim; only
        // cancelProgressDialog or onDestroy closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Processing Video...");
        mVideoTrimmer = findViewById(R.id.timeLine);
        MethodUtils methodUtils = new MethodUtils(VideoTrimmerActivity.this);
        methodUtils.showInterstitialAd();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (mVideoTrimmer != null) {
            //Set up the trim listener
            mVideoTrimmer.setOnTrimVideoListener(this);

            //Set up the video manager listener(optional)
            mVideoTrimmer.setOnK4LVideoListener(this);

            //Set the path of output videos
            mVideoTrimmer.setDestinationPath(new SharedPref(this).getDownloadPath() + File.separator);

            //Set up the path or url of the source video
            if (getIntent() != null) {
                // The same EXTRA_PATH string feeds both the trimmer's video URI and the metadata
                // retriever below.
                videoPath = getIntent().getStringExtra("EXTRA_PATH");
                mVideoTrimmer.setVideoURI(Uri.parse(videoPath));

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try
                {
                    retriever.setDataSource(videoPath);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration comes back in milliseconds as a decimal string. For example,
                    // "12500" parses to 12500, and dividing by 1000 below sets a 12-second
                    // maximum. A missing key gives null, and null or non-numeric text throws into
                    // the catch.
                    long timeInMilliseconds = Integer.valueOf(time);
                    mVideoTrimmer.setMaxDuration((int) timeInMilliseconds / 1000);

                } catch (Exception e)
                {
                    // Any failure to open or read the source falls back to a maximum of 1000, in
                    // the same seconds unit as the success path.
                    mVideoTrimmer.setMaxDuration(1000);
                } finally {
                    // The retriever is released whether or not reading succeeded, and an error
                    // from release itself is swallowed so it cannot escape onCreate.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }


            }

            mVideoTrimmer.setVideoInformationVisibility(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back, up navigation and cancelAction all pass through here, so those exits report
        // RESULT_OK even when nothing was trimmed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            progressDialog.dismiss();
        } catch (Exception e){

        }
    }

    @Override
    public void onTrimStarted() {


        showProgressDialog();
    }

    @Override
    public void getResult(final Uri uri) {

        // The dialog is cancelled directly, while the toast is posted with runOnUiThread so it
        // appears on the main thread, whichever thread delivered the result.
        cancelProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(VideoTrimmerActivity.this, getString(R.string.saved_at, uri.getPath()), Toast.LENGTH_LONG).show();
            }
        });

        // The trimmed file opens in whatever app handles ACTION_VIEW for video/mp4. The activity
        // then finishes without setting a result.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.setDataAndType(uri, "video/mp4");
        startActivity(i);
        finish();
    }

    @Override
    public void cancelAction() {

        cancelProgressDialog();
        mVideoTrimmer.destroy();
        onBackPressed();
    }

    @Override
    public void onError(final String message) {

        cancelProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(VideoTrimmerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoPrepared() {
    }


    private void showProgressDialog() {


        try{
            // The isShowing check stops repeated trim-start callbacks from showing the dialog
            // twice.
            if (progressDialog != null && !progressDialog.isShowing()){
                progressDialog.show();
            }
        }catch (Exception ignored){

        }
    }

    private void cancelProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception ignored) {

        }
    }
}

// Small working replacement for the unserved K4L video trimmer library, written for this app.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Plays a video and keeps the part between the start and end bars (seconds), at most the maximum
 * duration long. Save cuts it off the main thread into the destination folder; Cancel gives up.
 */
public class K4LVideoTrimmer extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private final TextView infoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private String destinationPath;
    private Uri videoUri;
    private int maxDuration = 1000;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(player -> {
            setRange((player.getDuration() + 999) / 1000);
            videoView.start();
            if (videoListener != null) {
                videoListener.onVideoPrepared();
            }
        });
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        infoView = new TextView(context);
        column.addView(infoView);
        // The selection is made with two plain seek bars counted in whole seconds, where the
        // library's trimmer uses a thumbnail timeline with a range seek bar.
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        SeekBar.OnSeekBarChangeListener limits = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // the other bar follows, so that start <= end <= start + maxDuration
                if (bar == startBar) {
                    endBar.setProgress(Math.min(Math.max(endBar.getProgress(), progress), progress + maxDuration));
                    videoView.seekTo(progress * 1000);
                } else {
                    startBar.setProgress(Math.max(Math.min(startBar.getProgress(), progress), progress - maxDuration));
                }
                infoView.setText("Start " + startBar.getProgress() + " s   End " + endBar.getProgress()
                        + " s   Duration " + (endBar.getProgress() - startBar.getProgress()) + " s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startBar.setOnSeekBarChangeListener(limits);
        endBar.setOnSeekBarChangeListener(limits);
        column.addView(startBar);
        column.addView(endBar);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> trimListener.cancelAction());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons);
        addView(column);
        setRange(maxDuration);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    public void setDestinationPath(String folderPath) {
        destinationPath = folderPath;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    public void setMaxDuration(int seconds) {
        maxDuration = Math.max(1, seconds);
        setRange(maxDuration);
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * This stub only stops playback, so a trim already running on its thread goes on and still
     * reports to the listener, whereas the library's destroy cancels its pending background and
     * UI-thread tasks.
     */
    public void destroy() {
        videoView.stopPlayback();
    }

    /** Both bars range over length seconds; the selection starts as the longest from 0. */
    private void setRange(int length) {
        startBar.setMax(length);
        endBar.setMax(length);
        startBar.setProgress(0);
        endBar.setProgress(Math.min(maxDuration, length));
    }

    private void save() {
        trimListener.onTrimStarted();
        final File target = new File(destinationPath, "Trimmed - " + System.currentTimeMillis() + ".mp4");
        final int start = startBar.getProgress();
        final int end = endBar.getProgress();
        videoView.pause();
        new Thread(() -> {
            try {
                trim(new File(videoUri.getPath()), target, start, end);
                mainHandler.post(() -> trimListener.getResult(Uri.fromFile(target)));
            } catch (Exception e) {
                target.delete();
                mainHandler.post(() -> trimListener.onError("Trimming failed: " + e.getMessage()));
            }
        }).start();
    }

    /**
     * Writes every track of source between start and end seconds to target, the start moved back
     * to the sync sample at or before it so that the cut begins with a key frame.
     */
    static void trim(File source, File target, double start, double end) throws IOException {
        target.getParentFile().mkdirs();
        Movie movie = MovieCreator.build(source.getPath());
        for (Track track : movie.getTracks()) {
            long[] sync = track.getSyncSamples();
            double time = 0;
            double lastSync = 0;
            for (int i = 0; i < track.getSampleDurations().length && time <= start; i++) {
                if (sync == null || Arrays.binarySearch(sync, i + 1) >= 0) {
                    lastSync = time;
                }
                time += (double) track.getSampleDurations()[i] / track.getTrackMetaData().getTimescale();
            }
            start = Math.min(start, lastSync);
        }
        Movie cut = new Movie();
        for (Track track : movie.getTracks()) {
            long from = sampleAt(track, start);
            long to = sampleAt(track, end);
            if (to > from) {
                cut.addTrack(new CroppedTrack(track, from, to));
            }
        }
        if (cut.getTracks().isEmpty()) {
            throw new IOException("nothing between " + start + " s and " + end + " s");
        }
        DefaultMp4Builder builder = new DefaultMp4Builder();
        // the default fragmenter writes no samples for a cut shorter than about 2 s
        builder.setFragmenter(new DefaultFragmenterImpl(2));
        Container container = builder.build(cut);
        try (FileOutputStream out = new FileOutputStream(target)) {
            container.writeContainer(out.getChannel());
        }
    }

    /** The index of the first sample at or after seconds, or the sample count. */
    private static long sampleAt(Track track, double seconds) {
        long[] durations = track.getSampleDurations();
        double time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time >= seconds) {
                return i;
            }
            time += (double) durations[i] / track.getTrackMetaData().getTimescale();
        }
        return durations.length;
    }
}

// Small working replacement for the unserved K4L video trimmer library, written for this app.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Plays a video and lets the user keep the part between a start and an end second.
 *
 * <p>Views, top to bottom: a {@link VideoView}, an information {@link TextView}, the start
 * {@link SeekBar}, the end {@link SeekBar} (progress = seconds on both), then a "Cancel" and a
 * "Save" {@link Button}. Save cuts the file with isoparser on a background thread and reports to
 * the {@link OnTrimVideoListener} on the main thread.
 */
public class K4LVideoTrimmer extends FrameLayout {

    /** Bar range in seconds while neither the video length nor a max duration is known. */
    private static final int DEFAULT_MAX_DURATION = 3600;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private final TextView infoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final Button saveButton;

    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    private String destinationPath;
    private Uri videoUri;
    private int maxDuration = DEFAULT_MAX_DURATION;
    /** Video length in whole seconds (rounded up), or 0 until the player reports it. */
    private int videoLength;
    /** Set while the bars are moved in code, so their listener does not react. */
    private boolean adjusting;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        infoView = new TextView(context);
        column.addView(infoView);

        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                onBarChanged(bar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startBar = new SeekBar(context);
        startBar.setContentDescription("Start");
        startBar.setOnSeekBarChangeListener(barListener);
        column.addView(startBar);
        endBar = new SeekBar(context);
        endBar.setContentDescription("End");
        endBar.setOnSeekBarChangeListener(barListener);
        column.addView(endBar);

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(v -> {
            if (trimListener != null) {
                trimListener.cancelAction();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        saveButton = new Button(context);
        saveButton.setText("Save");
        saveButton.setOnClickListener(v -> save());
        buttons.addView(saveButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons);

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        resetRange();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    /** Folder for trimmed videos; created on save when missing. */
    public void setDestinationPath(String folderPath) {
        destinationPath = folderPath;
    }

    /** The video to play and cut: a file path or a file URI. */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    /** Longest selection allowed, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDuration = Math.max(1, seconds);
        resetRange();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Stops playback and drops the listeners, so no later result is delivered. */
    public void destroy() {
        videoView.stopPlayback();
        trimListener = null;
        videoListener = null;
    }

    private void onVideoPrepared(MediaPlayer player) {
        videoLength = Math.max(0, (player.getDuration() + 999) / 1000);
        resetRange();
        videoView.start();
        if (videoListener != null) {
            videoListener.onVideoPrepared();
        }
    }

    /**
     * Sets both bars to range over the video length (or the max duration while the length is
     * unknown), keeps the start and selects the longest allowed part after it.
     */
    private void resetRange() {
        int length = videoLength > 0 ? videoLength : maxDuration;
        int start = Math.min(startBar.getProgress(), length);
        adjusting = true;
        startBar.setMax(length);
        endBar.setMax(length);
        startBar.setProgress(start);
        endBar.setProgress(Math.min(start + maxDuration, length));
        adjusting = false;
        showInfo();
    }

    /** Keeps start <= end and end - start <= max duration, moving the bar not just changed. */
    private void onBarChanged(SeekBar changed) {
        if (adjusting) {
            return;
        }
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        if (changed == startBar) {
            end = Math.min(Math.max(end, start), start + maxDuration);
            videoView.seekTo(start * 1000);
        } else {
            start = Math.max(Math.min(start, end), end - maxDuration);
        }
        adjusting = true;
        startBar.setProgress(start);
        endBar.setProgress(end);
        adjusting = false;
        showInfo();
    }

    private void showInfo() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        infoView.setText(String.format(Locale.US, "Start %d s   End %d s   Duration %d s",
                start, end, end - start));
    }

    private void save() {
        if (trimListener == null) {
            return;
        }
        trimListener.onTrimStarted();
        String path = videoUri == null ? null : videoUri.getPath();
        if (path == null) {
            trimListener.onError("No video to trim");
            return;
        }
        File source = new File(path);
        File folder = destinationPath != null ? new File(destinationPath) : getContext().getCacheDir();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File target = new File(folder, "trimmed_" + stamp + ".mp4");
        int start = startBar.getProgress();
        int end = endBar.getProgress();

        saveButton.setEnabled(false);
        videoView.pause();
        new Thread(() -> {
            try {
                trim(source, target, start, end);
                deliver(Uri.fromFile(target), null);
            } catch (Exception e) {
                deliver(null, "Trimming failed: " + (e.getMessage() != null ? e.getMessage() : e));
            }
        }, "K4LVideoTrimmer").start();
    }

    /** Reports a result, or an error when {@code error} is set, on the main thread. */
    private void deliver(Uri result, String error) {
        mainHandler.post(() -> {
            saveButton.setEnabled(true);
            if (trimListener == null) {
                return;
            } else if (error == null) {
                trimListener.getResult(result);
            } else {
                trimListener.onError(error);
            }
        });
    }

    /**
     * Writes the part of {@code source} between {@code startSeconds} and {@code endSeconds} to
     * {@code target}, for every track. The start moves back to the nearest sync sample at or
     * before it, so the cut begins with a key frame. Creates the target's folder when missing.
     * Uses no Android classes.
     */
    static void trim(File source, File target, double startSeconds, double endSeconds)
            throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException("Video not found: " + source);
        }
        File folder = target.getAbsoluteFile().getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        Movie movie = MovieCreator.build(source.getAbsolutePath());
        List<Track> tracks = movie.getTracks();
        try {
            double start = startSeconds;
            for (Track track : tracks) {
                start = Math.min(start, syncTimeBefore(track, start));
            }
            Movie cut = new Movie();
            cut.setMatrix(movie.getMatrix());
            for (Track track : tracks) {
                long from = sampleAt(track, start);
                long to = sampleAt(track, endSeconds);
                // A start past the track's end keeps nothing, even though a sync sample precedes it.
                boolean startInside = sampleAt(track, startSeconds) < track.getSampleDurations().length;
                if (to > from && startInside) {
                    cut.addTrack(new CroppedTrack(track, from, to));
                }
            }
            if (cut.getTracks().isEmpty()) {
                throw new IOException("Nothing to keep between " + startSeconds + " s and "
                        + endSeconds + " s");
            }
            // The builder's own default chunking writes no samples for tracks under about 2 s.
            DefaultMp4Builder builder = new DefaultMp4Builder();
            builder.setFragmenter(new DefaultFragmenterImpl(2));
            Container container = builder.build(cut);
            try (FileOutputStream out = new FileOutputStream(target)) {
                container.writeContainer(out.getChannel());
            }
        } catch (IOException | RuntimeException e) {
            target.delete();
            throw e;
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    /**
     * Time in seconds of the last sync sample starting at or before {@code seconds}; {@code
     * seconds} itself when the track marks no sync samples (every sample is one).
     */
    private static double syncTimeBefore(Track track, double seconds) {
        long[] syncSamples = track.getSyncSamples();
        if (syncSamples == null || syncSamples.length == 0) {
            return seconds;
        }
        long timescale = track.getTrackMetaData().getTimescale();
        long limit = Math.round(seconds * timescale);
        long[] durations = track.getSampleDurations();
        long time = 0;
        long best = 0;
        for (int i = 0; i < durations.length && time <= limit; i++) {
            if (Arrays.binarySearch(syncSamples, i + 1) >= 0) {
                best = time;
            }
            time += durations[i];
        }
        return (double) best / timescale;
    }

    /** Index of the first sample starting at or after {@code seconds}, or the sample count. */
    private static long sampleAt(Track track, double seconds) {
        long limit = Math.round(seconds * track.getTrackMetaData().getTimescale());
        long[] durations = track.getSampleDurations();
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time >= limit) {
                return i;
            }
            time += durations[i];
        }
        return durations.length;
    }
}

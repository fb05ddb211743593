/*
 * Shows the status files of one folder in a three-column grid and copies a tapped one into the
 * download folder. newInstance stores the folder and the kind as fragment arguments, which
 * listStatuses reads back every time it runs. onCreateView builds the grid in code, and Glide
 * loads each file into a cropped cell. save copies the tapped file byte for byte under its own
 * name and reports the outcome in a toast.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * The statuses of one kind ("pic" or "video") in a folder, newest first; a tap saves a copy into
 * the download folder.
 */
public class WhatsStatusFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and listStatuses.
     */
    private static final String FOLDER = "folder";
    private static final String KIND = "kind";

    public static WhatsStatusFragment newInstance(String folder, String kind) {
        WhatsStatusFragment fragment = new WhatsStatusFragment();
        Bundle args = new Bundle();
        args.putString(FOLDER, folder);
        args.putString(KIND, kind);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The files of this fragment's kind, newest first; none when the folder is missing.
     */
    List<File> listStatuses() {
        // Any kind other than "video", including a missing one, lists pictures.
        final boolean video = "video".equals(getArguments().getString(KIND));
        // The name is lower-cased before the extension test, so ".MP4" and ".PNG" also match.
        // listFiles gives null for a missing folder or a non-folder, which the next line turns
        // into an empty list.
        File[] found = new File(getArguments().getString(FOLDER)).listFiles(file -> {
            String name = file.getName().toLowerCase();
            return video ? name.endsWith(".mp4") : name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
        });
        List<File> files = new ArrayList<>(found == null ? Collections.emptyList() : Arrays.asList(found));
        // Sorted newest first: files changed at times 300, 100 and 200 come out as 300, 200, 100.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each cell is a third of the screen width tall, so with three columns the cells are about
        // square.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<File>(getContext(), 0, listStatuses()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled ImageView is reused; resource id 0 is never inflated because getView
                // builds its own view.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(getItem(position)).into(image);
                return image;
            }
        });
        // The item comes from the grid's adapter, so it is the same File that the cell shows.
        grid.setOnItemClickListener((parent, view, position, id) -> save((File) parent.getItemAtPosition(position)));
        return grid;
    }

    private void save(File status) {
        // The copy keeps the source name, so saving the same status twice writes over the first
        // copy.
        File target = new File(new SharedPref(getContext()).getDownloadPath(), status.getName());
        // try-with-resources closes and flushes the sink before the success toast, and also closes
        // it when the copy fails.
        try (BufferedSink sink = Okio.buffer(Okio.sink(target))) {
            sink.writeAll(Okio.source(status));
            Toast.makeText(getContext(), "Saved at " + target.getPath(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure, such as a missing download folder or no write permission, gets this one
            // message.
            Toast.makeText(getContext(), "Could not save the status!", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Row callbacks: a download tap gives the row position and video id, and a menu tap gives the
 * video title and id.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces;

import android.view.View;

public interface DMItemClickListener {
    void onDownloadItemClicked(View v, int position, String id);

    void onMenuItemClicked(View v, String name, String id);
}

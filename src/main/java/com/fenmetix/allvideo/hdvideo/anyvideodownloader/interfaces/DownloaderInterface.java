/*
 * DownloaderService makes exactly one of these calls per request, always on the main thread.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.interfaces;

/**
 * What a downloader found for a link: the media URL by its kind, or why it failed.
 */
public interface DownloaderInterface {
    void video(String url);

    void image(String url);

    void gif(String url);

    void onFailed(String msg);
}

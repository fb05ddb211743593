/*
 * Its fields are filled from JSON by name. duration, likes_total and views_total are kept but have
 * no getters.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.models;

/**
 * One video, with the fields the channel query asks for, under their JSON names.
 */
public class DmVideoModel {
    private String id;
    private String title;
    private String thumbnail_480_url;
    private long duration;
    private long likes_total;
    private long views_total;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail_480_url() {
        return thumbnail_480_url;
    }
}

/*
 * Gson fills these fields by name; any other keys are dropped.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.entity;

/**
 * One progressive file of a Vimeo video's player config.
 */
public class VimeoVideoEntityJson {
    public String quality;
    public String url;
}

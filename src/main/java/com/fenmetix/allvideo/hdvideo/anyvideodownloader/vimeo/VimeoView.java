/*
 * Callback through which a view receives a list of parsed Vimeo video entries.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo;

import com.fenmetix.allvideo.hdvideo.anyvideodownloader.vimeo.entity.VimeoVideoEntityJson;

import java.util.List;

public interface VimeoView {
    void setVideoList(List<VimeoVideoEntityJson> vimeoJson);
}
